/*
 * Holds a section's enabled flag, width, height, title and three child lists, fills them from a
 * JSON object in fromJson, and compares sections by all seven of those fields. fromJson reads each
 * key only when it is present and non-null. It builds Tag, Purchase2 and Placement children
 * through their own parse methods, marks the model loaded, and then orders items by weight and
 * entries by quantity. Because equals and hashCode use the same fields, including list contents
 * and order, the sorting done during parsing affects whether two parsed sections compare equal.
 */
package app.api.accounts;

import static app.records.AppHelper.key;

import app.records.AppHelper;
import app.records.BaseModel;
import app.model.Placement;
import app.model.Purchase2;
import app.model.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Section extends BaseModel {

    @Getter @Setter
    public boolean enabled;
    public int width;
    public int height;
    public String title;
    /**
     * Kept in ascending weight order after each fromJson call; the getter hands out the live list,
     * so changes made through it also change equals and hashCode.
     */
    @Getter
    @Setter
    public List<Tag> items;
    /**
     * Kept in ascending quantity order after each fromJson call.
     */
    @Getter @Setter
    public List<Purchase2> entries;
    /**
     * Unlike the other two lists, links are never sorted and keep the order of the JSON array.
     */
    @Getter @Setter
    public List<Placement> links;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof means an instance of a subclass never equals a plain
        // Section, which keeps the relation symmetric.
        if (o == null || Section.class != o.getClass()) {
            return false;
        }
        Section section = (Section) o;
        // Lists compare element by element in order, so the same tags in a different order make
        // two sections unequal; two null lists are equal, but a null list and an empty one are
        // not.
        return enabled == section.enabled &&
                width == section.width &&
                height == section.height &&
                Objects.equals(title, section.title) &&
                Objects.equals(items, section.items) &&
                Objects.equals(entries, section.entries) &&
                Objects.equals(links, section.links);
    }

    /**
     * Overwrites only the fields whose key is present and non-null, so any other field keeps its
     * value and reusing an instance merges the new JSON over the old state. A JSONException on one
     * key is logged, and parsing goes on with the next key.
     */
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject.has(key(98))) {
            if (!jsonObject.isNull(key(98))) {
                try {
                    this.enabled = jsonObject.getBoolean(key(98));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(75))) {
            if (!jsonObject.isNull(key(75))) {
                try {
                    this.width = jsonObject.getInt(key(75));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(76))) {
            if (!jsonObject.isNull(key(76))) {
                try {
                    this.height = jsonObject.getInt(key(76));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(26))) {
            if (!jsonObject.isNull(key(26))) {
                try {
                    this.title = jsonObject.getString(key(26));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(99))) {
            if (!jsonObject.isNull(key(99))) {
                try {
                    // An existing list is cleared rather than replaced, so old children never mix
                    // with new ones; if an element fails to parse midway, the list keeps only the
                    // children added before the failure.
                    if (this.items == null) {
                        this.items = new ArrayList<Tag>();
                    } else {
                        this.items.clear();
                    }
                    JSONArray jarr = jsonObject.getJSONArray(key(99));
                    for (int i = 0; i < jarr.length(); ++i) {
                        JSONObject obj = jarr.getJSONObject(i);
                        Tag t = new Tag();
                        t.parseJson(obj);
                        this.items.add(t);
                    }
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(130))) {
            if (!jsonObject.isNull(key(130))) {
                try {
                    // Same reuse-and-clear rule as items, applied to purchases.
                    if (this.entries == null) {
                        this.entries = new ArrayList<Purchase2>();
                    } else {
                        this.entries.clear();
                    }
                    JSONArray jarr = jsonObject.getJSONArray(key(130));
                    for (int i = 0; i < jarr.length(); ++i) {
                        JSONObject jsonObject1 = jarr.getJSONObject(i);
                        Purchase2 purchase = new Purchase2();
                        purchase.fromJson(jsonObject1);
                        this.entries.add(purchase);
                    }
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(131))) {
            if (!jsonObject.isNull(key(131))) {
                try {
                    // Same reuse-and-clear rule, applied to placements.
                    if (this.links == null) {
                        this.links = new ArrayList<Placement>();
                    } else {
                        this.links.clear();
                    }
                    JSONArray jarr = jsonObject.getJSONArray(key(131));
                    for (int i = 0; i < jarr.length(); ++i) {
                        JSONObject obj = jarr.getJSONObject(i);
                        Placement t = new Placement();
                        t.parseJson(obj);
                        this.links.add(t);
                    }
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        // Runs after every key has been tried, so the model is marked loaded even when some keys
        // failed and were only logged.
        setLoaded(true);
        if (this.items != null) {
            // Collections.sort is stable, so tags with equal weight keep their JSON order: weights
            // 3, 1, 3 become 1, then the first 3, then the second 3. Integer.compare avoids the
            // overflow that subtracting two large weights could give.
            Collections.sort(this.items, (t1, t2) -> Integer.compare(t1.getWeight(), t2.getWeight()));
        }
        if (this.entries != null) {
            // Entries are ordered by ascending quantity in the same stable way; a null list is
            // skipped rather than sorted.
            Collections.sort(this.entries, (p1, p2) -> Integer.compare(p1.getQuantity(), p2.getQuantity()));
        }
    }

    @Override
    public int hashCode() {
        // Hashes exactly the seven fields that equals compares, so equal sections give equal
        // hashes; changing a list after the section is placed in a hash set changes its hash.
        return Objects.hash(enabled, width, height, title, items, entries, links);
    }
}
