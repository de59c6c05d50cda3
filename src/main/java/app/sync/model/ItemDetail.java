/*
 * Model filled from one response object: text fields, counters, timestamps, flags, two string
 * lists, a list of nested records and four single nested records. fromJson handles each key in its
 * own block. Keys that are absent or JSON null are skipped, and a read that throws is logged
 * before parsing continues with the next key. Nested objects are parsed into fresh instances and
 * assigned only after parsing succeeds, while lists are reused and refilled in place. The getters
 * and setters pass references straight through with no copying.
 */
package app.sync.model;

import app.model.Address;
import app.model.Badge;
import app.model.ConfigPayload;
import app.model.Progress;
import app.model.UsageRecord;
import app.records.AppHelper;
import app.records.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetail extends BaseModel {
    public Address stats;
    public String title;
    public String description;
    public String code;
    public String ownerName;
    public String label;
    public Progress settings;
    public List<String> tags;
    public List<String> categories;
    public List<ConfigPayload> items;
    public Badge meta;
    public int priority;
    public int count;
    public long timestamp;
    public long updatedAt;
    public boolean enabled;
    public boolean active;
    public UsageRecord info;

    public ItemDetail() {
    }

    /**
     * A missing key keeps its field's previous value, so reusing an instance for a second response
     * merges the two rather than resetting. The keys are read in a fixed order, but none depends
     * on another.
     */
    public void fromJson(JSONObject obj) {
        if (obj.has(AppHelper.getKey(157)) &&
                !obj.isNull(AppHelper.getKey(157))) {
            try {
                code = obj.getString(AppHelper.getKey(157));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(92)) &&
                !obj.isNull(AppHelper.getKey(92))) {
            try {
                label = obj.getString(AppHelper.getKey(92));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(132)) &&
                !obj.isNull(AppHelper.getKey(132))) {
            try {
                description = obj.getString(AppHelper.getKey(132));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(93)) &&
                !obj.isNull(AppHelper.getKey(93))) {
            try {
                // If the value cannot be read as an int, the failure is logged and count keeps its
                // old value.
                count = obj.getInt(AppHelper.getKey(93));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(133)) &&
                !obj.isNull(AppHelper.getKey(133))) {
            // The existing list is cleared in place, so a list passed to setTags earlier is
            // emptied and refilled here, and callers holding it will see the change.
            if (tags == null) {
                tags = new ArrayList<>();
            } else {
                tags.clear();
            }
            try {
                JSONArray arr = obj.getJSONArray(AppHelper.getKey(133));
                for (int i = 0; i < arr.length(); i++) {
                    tags.add(arr.getString(i));
                }
            } catch (JSONException ex) {
                // If an element cannot be read as a string, the loop stops and tags keeps only the
                // elements added before it.
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(166)) &&
                !obj.isNull(AppHelper.getKey(166))) {
            // This follows the same reuse rule as tags; an empty array leaves categories empty
            // rather than null.
            if (categories == null) {
                categories = new ArrayList<>();
            } else {
                categories.clear();
            }
            try {
                JSONArray arr = obj.getJSONArray(AppHelper.getKey(166));
                for (int i = 0; i < arr.length(); i++) {
                    categories.add(arr.getString(i));
                }
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(158)) &&
                !obj.isNull(AppHelper.getKey(158))) {
            try {
                // timestamp and updatedAt are read with getLong, so values beyond int range are
                // kept whole.
                timestamp = obj.getLong(AppHelper.getKey(158));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(95)) &&
                !obj.isNull(AppHelper.getKey(95))) {
            try {
                // active and enabled are read with getBoolean; a value that cannot be read as a
                // boolean is logged and leaves the flag unchanged.
                active = obj.getBoolean(AppHelper.getKey(95));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(94)) &&
                !obj.isNull(AppHelper.getKey(94))) {
            try {
                priority = obj.getInt(AppHelper.getKey(94));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(26)) &&
                !obj.isNull(AppHelper.getKey(26))) {
            try {
                title = obj.getString(AppHelper.getKey(26));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(88)) &&
                !obj.isNull(AppHelper.getKey(88))) {
            try {
                // getJSONObject throws when the value is not an object. In that case settings
                // keeps its previous value, because the assignment comes after parsing.
                JSONObject sec = obj.getJSONObject(AppHelper.getKey(88));
                Progress record = new Progress();
                record.parseJson(sec);
                this.settings = record;
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(97)) &&
                !obj.isNull(AppHelper.getKey(97))) {
            try {
                ownerName = obj.getString(AppHelper.getKey(97));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(159)) &&
                !obj.isNull(AppHelper.getKey(159))) {
            try {
                JSONObject sec = obj.getJSONObject(AppHelper.getKey(159));
                // Same pattern: a fresh Address replaces stats only if reading the nested object
                // succeeds.
                Address record = new Address();
                record.parseJson(sec);
                this.stats = record;
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }

        if (obj.has(AppHelper.getKey(167)) &&
                !obj.isNull(AppHelper.getKey(167))) {
            // Elements are parsed into new ConfigPayload instances and appended in array order;
            // unlike the lists in CategoryList, items is not sorted afterwards.
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            try {
                JSONArray arr = obj.getJSONArray(AppHelper.getKey(167));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject sec = arr.getJSONObject(i);
                    ConfigPayload record = new ConfigPayload();
                    record.fromJson(sec);
                    items.add(record);
                }
            } catch (JSONException ex) {
                // A failing element ends the loop and leaves the entries already added.
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(142)) &&
                !obj.isNull(AppHelper.getKey(142))) {
            try {
                enabled = obj.getBoolean(AppHelper.getKey(142));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(143)) &&
                !obj.isNull(AppHelper.getKey(143))) {
            try {
                // info follows the nested-object pattern: a new instance is created, fromJson is
                // called, and only then is it assigned.
                JSONObject sec = obj.getJSONObject(AppHelper.getKey(143));
                UsageRecord record = new UsageRecord();
                record.fromJson(sec);
                this.info = record;
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(232)) &&
                !obj.isNull(AppHelper.getKey(232))) {
            try {
                // meta is replaced by a new Badge only when the nested read succeeds, so a failed
                // read keeps the earlier Badge.
                JSONObject sec = obj.getJSONObject(AppHelper.getKey(232));
                Badge record = new Badge();
                record.fromJson(sec);
                this.meta = record;
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(233)) &&
                !obj.isNull(AppHelper.getKey(233))) {
            try {
                updatedAt = obj.getLong(AppHelper.getKey(233));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        // The model is marked loaded even if some keys failed, so the flag alone does not show
        // whether every field was read.
        setLoaded(true);
    }

    /**
     * Getters return stored references directly; lists and nested objects are null until they are
     * parsed or set.
     */
    public Badge getMeta() {
        return meta;
    }

    public String getDescription() {
        return description;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    /**
     * The returned list is the same one fromJson clears and refills, so holding it across a later
     * parse shows the new contents.
     */
    public List<ConfigPayload> getItems() {
        return items;
    }

    public UsageRecord getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public Address getStats() {
        return stats;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getPriority() {
        return priority;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getTags() {
        return tags;
    }

    public Progress getSettings() {
        return settings;
    }

    public String getLabel() {
        return label;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return active;
    }

    //======= setters =======


    public void setMeta(Badge meta) {
        this.meta = meta;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stores the reference as given; a later fromJson with the matching key will clear and refill
     * this caller's list.
     */
    public void setItems(List<ConfigPayload> items) {
        this.items = items;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setInfo(UsageRecord info) {
        this.info = info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStats(Address stats) {
        this.stats = stats;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /**
     * As with setItems, the list passed in becomes the one fromJson clears in place.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setSettings(Progress settings) {
        this.settings = settings;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
