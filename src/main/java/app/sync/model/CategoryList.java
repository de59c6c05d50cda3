/*
 * Model filled from a response object with a name, an active flag and three lists built from
 * nested arrays. fromJson reads each key separately, skips keys that are absent or JSON null, and
 * logs any read that throws before moving on, so one bad value leaves the other fields intact.
 * Lists are reused across calls: an existing list is cleared and refilled in place, so references
 * returned by the getters see the new contents. The groups and records lists are then sorted, and
 * the model is marked loaded at the end.
 */
package app.sync.model;

import app.model.MediaItem;
import app.model.Purchase2;
import app.model.Tag;
import app.records.AppHelper;
import app.records.BaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryList extends BaseModel {
    public String name;
    public boolean active;
    public List<Tag> groups;
    public List<Purchase2> records;
    public List<MediaItem> tags;

    public CategoryList() {

    }

    /**
     * A missing key keeps the field's previous value, so calling this twice on one instance merges
     * the two objects rather than resetting them.
     */
    public void fromJson(JSONObject obj) {
        if (obj.has(AppHelper.getKey(98)) &&
                !obj.isNull(AppHelper.getKey(98))) {
            try {
                active = obj.getBoolean(AppHelper.getKey(98));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        // paging values are read but not kept
        if (obj.has(AppHelper.getKey(75)) &&
                !obj.isNull(AppHelper.getKey(75))) {
            try {
                obj.getInt(AppHelper.getKey(75));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(76)) &&
                !obj.isNull(AppHelper.getKey(76))) {
            try {
                obj.getInt(AppHelper.getKey(76));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(26)) &&
                !obj.isNull(AppHelper.getKey(26))) {
            try {
                name = obj.getString(AppHelper.getKey(26));
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (obj.has(AppHelper.getKey(99)) &&
                !obj.isNull(AppHelper.getKey(99))) {
            // If a list was supplied through setGroups, that same list object is cleared and
            // refilled here.
            if (groups == null) {
                groups = new ArrayList<>();
            } else {
                groups.clear();
            }
            try {
                JSONArray arr = obj.getJSONArray(AppHelper.getKey(99));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject sec = arr.getJSONObject(i);
                    Tag record = new Tag();
                    record.parseJson(sec);
                    groups.add(record);
                }
            } catch (JSONException ex) {
                // If an element fails to parse, the loop stops; groups keeps the entries added
                // before it, and those are still sorted below.
                AppHelper.getInstance().logException(ex, "");
            }
            // Sorts ascending by weight, so weights 5, 1, 3 become 1, 3, 5. Integer.compare avoids
            // the overflow that subtracting two ints could cause, and Collections.sort is stable,
            // so equal weights keep their array order.
            Collections.sort(groups, (tag, t1) -> Integer.compare(tag.getWeight(), t1.getWeight()));
        }
        if (obj.has(AppHelper.getKey(130)) &&
                !obj.isNull(AppHelper.getKey(130))) {
            if (records == null) {
                records = new ArrayList<>();
            } else {
                records.clear();
            }
            try {
                JSONArray arr = obj.getJSONArray(AppHelper.getKey(130));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject sec = arr.getJSONObject(i);
                    Purchase2 record = new Purchase2();
                    record.fromJson(sec);
                    records.add(record);
                }
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
            // Sorts ascending by quantity; ties keep their array order in the same way.
            Collections.sort(records, (purchase, t1) -> Integer.compare(purchase.getQuantity(), t1.getQuantity()));
        }

        // This list keeps the array order; unlike the two lists above, it is not sorted.
        if (obj.has(AppHelper.getKey(160)) &&
                !obj.isNull(AppHelper.getKey(160))) {
            if (tags == null) {
                tags = new ArrayList<>();
            } else {
                tags.clear();
            }
            try {
                JSONArray arr = obj.getJSONArray(AppHelper.getKey(160));
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject sec = arr.getJSONObject(i);
                    MediaItem record = new MediaItem();
                    record.parseJson(sec);
                    tags.add(record);
                }
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        // This is set even when some keys failed to parse, so a loaded model may still have null
        // lists.
        setLoaded(true);
    }

    /**
     * Returns the internal list, not a copy; it stays null until a matching key is parsed or a
     * setter is called.
     */
    public List<Purchase2> getRecords() {
        return records;
    }

    public List<Tag> getGroups() {
        return groups;
    }

    public String getName() {
        return name;
    }

    public List<MediaItem> getTags() {
        return tags;
    }

    public boolean isActive() {
        return active;
    }

    public void setRecords(List<Purchase2> records) {
        this.records = records;
    }

    public void setGroups(List<Tag> groups) {
        this.groups = groups;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLimit(int limit) {
    }

    public void setOffset(int offset) {
    }

    public void setTags(List<MediaItem> tags) {
        this.tags = tags;
    }

}
