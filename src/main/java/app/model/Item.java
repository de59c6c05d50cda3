/*
 * Fills an item's fields from a JSON object: strings, the int count, stock and sort, a double
 * rating, three long times, and a string map of attributes. fromJson holds all the logic. Each key
 * is read only when present and non-null; a value of the wrong type is logged and skipped, leaving
 * that field unchanged. Nothing here writes the item back to JSON. Offer reads the same key(205)
 * to key(213) and key(185) lookups into its own fields, so one JSON shape can fill either class.
 */
package app.model;

import static app.records.AppHelper.key;

import app.records.AppHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

public class Item {
    @Getter @Setter
    public String code;
    @Getter @Setter
    public String subtitle;
    @Getter @Setter
    public String name;
    @Getter @Setter
    public String category;
    @Getter @Setter
    public int count;
    @Getter @Setter
    public double rating;
    @Getter @Setter
    public String url;
    @Getter @Setter
    public long createdTime;
    @Getter @Setter
    public long updatedTime;
    @Getter @Setter
    public int stock;
    @Getter @Setter
    public int sort;
    /**
     * Starts at -1 and changes only when the input has a non-null value for it, so -1 can come
     * either from a missing key or from an explicit -1 in the JSON.
     */
    @Getter @Setter
    public long expireTime = -1;
    @Getter @Setter
    public String type;
    /**
     * Replaced as a whole on each parse that has the key; map keys are unique, so each name holds
     * a single value.
     */
    @Getter @Setter
    public Map<String, String> attributes;

    /**
     * Sets only the fields whose key is present and non-null, so calling it again on the same item
     * merges the new values over the old. A JSONException on one key is logged and does not stop
     * the following keys.
     */
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject.has(key(25))) {
            if (!jsonObject.isNull(key(25))) {
                try {
                    this.name = jsonObject.getString(key(25));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(204))) {
            if (!jsonObject.isNull(key(204))) {
                try {
                    this.subtitle = jsonObject.getString(key(204));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(205))) {
            if (!jsonObject.isNull(key(205))) {
                try {
                    this.category = jsonObject.getString(key(205));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(206))) {
            if (!jsonObject.isNull(key(206))) {
                try {
                    this.count = jsonObject.getInt(key(206));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(207))) {
            if (!jsonObject.isNull(key(207))) {
                try {
                    // getDouble also accepts integral numbers, so a rating given as 4 is stored as
                    // 4.0.
                    this.rating = jsonObject.getDouble(key(207));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(208))) {
            if (!jsonObject.isNull(key(208))) {
                try {
                    this.url = jsonObject.getString(key(208));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(209))) {
            if (!jsonObject.isNull(key(209))) {
                try {
                    // Read as a long, so values beyond the int range, such as 3000000000, fit
                    // without overflow.
                    this.createdTime = jsonObject.getLong(key(209));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(210))) {
            if (!jsonObject.isNull(key(210))) {
                try {
                    this.updatedTime = jsonObject.getLong(key(210));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(211))) {
            if (!jsonObject.isNull(key(211))) {
                try {
                    this.stock = jsonObject.getInt(key(211));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(212))) {
            if (!jsonObject.isNull(key(212))) {
                try {
                    this.sort = jsonObject.getInt(key(212));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(213))) {
            if (!jsonObject.isNull(key(213))) {
                try {
                    this.expireTime = jsonObject.getLong(key(213));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(185))) {
            if (!jsonObject.isNull(key(185))) {
                try {
                    // Read last although declared first; each key sets exactly one field, so the
                    // order of reads does not change the result.
                    this.code = jsonObject.getString(key(185));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(214))) {
            if (!jsonObject.isNull(key(214))) {
                try {
                    this.type = jsonObject.getString(key(214));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(215))) {
            if (!jsonObject.isNull(key(215))) {
                // The map is cleared before the try, so a value that is not an object leaves
                // attributes empty instead of keeping the old pairs.
                if (this.attributes == null) {
                    this.attributes = new HashMap<String, String>();
                } else {
                    this.attributes.clear();
                }
                try {
                    JSONObject json = jsonObject.getJSONObject(key(215));
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        // This local String named key does not block the key(...) calls elsewhere,
                        // because Java keeps method and variable names apart; here it is the
                        // attribute's own name.
                        String key = keys.next();
                        // A value that getString rejects throws and ends the loop, keeping the
                        // pairs already put. Because the target is a HashMap, the order in which
                        // keys arrive has no effect.
                        String value = json.getString(key);
                        this.attributes.put(key, value);
                    }
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
    }

}
