/*
 * Maps a card between a JSON object and its fields. fromJson reads text values, four AgeRange
 * parts, a RetryPolicy, a list of strings, a priority and a list of integer sizes; toString writes
 * the same keys back out as a JSON string. Each field uses the same key index in both directions,
 * so the text toString produces can be parsed again by fromJson. Nested parts are handled by their
 * own parseJson and toJson methods. On input, absent or null keys leave fields unchanged; on
 * output, null fields are left out, except priority, which is always written.
 */
package app.model;

import static app.records.AppHelper.key;

import app.records.AppHelper;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Card {
    @Getter
    public String title;
    @Getter
    public String subtitle;
    @Getter
    public String imageUrl;
    /**
     * header, footer, body and action share the AgeRange type but are each read from and written
     * to their own key.
     */
    public AgeRange header;
    public AgeRange footer;
    public AgeRange body;
    public AgeRange action;
    public RetryPolicy cover;
    /**
     * Replaced as a whole whenever the key is parsed; null entries are dropped when written.
     */
    public List<String> tags;
    /**
     * A primitive, so it is 0 when never parsed, and toString still writes that 0.
     */
    public int priority;
    @Getter
    public String color;
    @Getter
    public String link;
    public String description;
    @Getter
    public List<Integer> sizes;

    /** In the app config, link (58) is the contact e-mail and description (59) the Telegram account. */
    public String getOfficialEmail() {
        return link;
    }

    public String getOfficialTelegram() {
        return description;
    }

    /**
     * Sets only the fields whose key is present and non-null, leaving the rest as they were. A
     * JSONException on one key is logged, and the next key is still read.
     */
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject.has(key(26))) {
            if (!jsonObject.isNull(key(26))) {
                try {
                    this.title = jsonObject.getString(key(26));
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(43))) {
            if (!jsonObject.isNull(key(43))) {
                try {
                    this.subtitle = jsonObject.getString(key(43));
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(44))) {
            if (!jsonObject.isNull(key(44))) {
                try {
                    this.imageUrl = jsonObject.getString(key(44));
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(45))) {
            if (!jsonObject.isNull(key(45))) {
                try {
                    // The new part is assigned only after getJSONObject and parseJson both
                    // succeed, so a JSONException from either leaves the previous header in place.
                    JSONObject json = jsonObject.getJSONObject(key(45));
                    AgeRange o = new AgeRange();
                    o.parseJson(json);
                    this.header = o;
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(49))) {
            if (!jsonObject.isNull(key(49))) {
                try {
                    // Same assign-after-success rule as header, for footer.
                    JSONObject json = jsonObject.getJSONObject(key(49));
                    AgeRange o = new AgeRange();
                    o.parseJson(json);
                    this.footer = o;
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(50))) {
            if (!jsonObject.isNull(key(50))) {
                try {
                    // Same assign-after-success rule as header, for body.
                    JSONObject json = jsonObject.getJSONObject(key(50));
                    AgeRange o = new AgeRange();
                    o.parseJson(json);
                    this.body = o;
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(51))) {
            if (!jsonObject.isNull(key(51))) {
                try {
                    // Same assign-after-success rule as header, for action.
                    JSONObject json = jsonObject.getJSONObject(key(51));
                    AgeRange o = new AgeRange();
                    o.parseJson(json);
                    this.action = o;
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(52))) {
            if (!jsonObject.isNull(key(52))) {
                try {
                    JSONObject json = jsonObject.getJSONObject(key(52));
                    // The cover uses the same assign-after-success pattern, with RetryPolicy
                    // instead of AgeRange.
                    RetryPolicy o = new RetryPolicy();
                    o.parseJson(json);
                    this.cover = o;
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(55))) {
            if (!jsonObject.isNull(key(55))) {
                // The clear happens before the try, so when the value turns out not to be an
                // array, getJSONArray throws after the old tags are gone and the list is left
                // empty.
                if (this.tags == null) {
                    this.tags = new ArrayList<String>();
                } else {
                    this.tags.clear();
                }
                try {
                    JSONArray arr = jsonObject.getJSONArray(key(55));
                    for (int i = 0; i < arr.length(); ++i) {
                        // If getString throws for an element, the loop stops, and the list keeps
                        // the strings added before it.
                        this.tags.add(arr.getString(i));
                    }
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(56))) {
            if (!jsonObject.isNull(key(56))) {
                try {
                    // If getInt cannot read the value as a number, priority keeps its old value.
                    this.priority = jsonObject.getInt(key(56));
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(57))) {
            if (!jsonObject.isNull(key(57))) {
                try {
                    this.color = jsonObject.getString(key(57));
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(58))) {
            if (!jsonObject.isNull(key(58))) {
                try {
                    this.link = jsonObject.getString(key(58));
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(59))) {
            if (!jsonObject.isNull(key(59))) {
                try {
                    this.description = jsonObject.getString(key(59));
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
        if (jsonObject.has(key(234))) {
            if (!jsonObject.isNull(key(234))) {
                try {
                    // Here the clear sits inside the try, but the result for a bad value is the
                    // same as for tags: the old sizes are already gone before getJSONArray throws.
                    if (this.sizes == null) {
                        this.sizes = new ArrayList<Integer>();
                    } else {
                        this.sizes.clear();
                    }
                    JSONArray arr = jsonObject.getJSONArray(key(234));
                    for (int j = 0; j < arr.length(); ++j) {
                        // An element getInt rejects ends the loop, keeping the sizes read before
                        // it.
                        this.sizes.add(arr.getInt(j));
                    }
                } catch (JSONException ex) {
                    AppHelper.getInstance().logError(ex, "");
                }
            }
        }
    }

    @Override
    public String toString() {
        // Builds a fresh JSONObject on every call and returns its text, so toString acts as the
        // card's serializer rather than as a debug summary.
        JSONObject result = new JSONObject();
        if (title != null) {
            try {
                result.put(key(26), title);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (subtitle != null) {
            try {
                result.put(key(43), subtitle);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (imageUrl != null) {
            try {
                result.put(key(44), imageUrl);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (header != null) {
            // Nested parts are stored as JSON objects, not as strings, so fromJson can read them
            // back with getJSONObject.
            JSONObject json = header.toJson();
            try {
                result.put(key(45), json);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (footer != null) {
            JSONObject json = footer.toJson();
            try {
                result.put(key(49), json);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (body != null) {
            JSONObject json = body.toJson();
            try {
                result.put(key(50), json);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (action != null) {
            JSONObject json = action.toJson();
            try {
                result.put(key(51), json);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (cover != null) {
            JSONObject json = cover.toJson();
            try {
                result.put(key(52), json);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (tags != null) {
            JSONArray arr = new JSONArray();
            // Null strings are skipped, so a list of "a", null, "b" is written as two entries and
            // reads back with two.
            for (String c : this.tags) {
                if (c != null) {
                    arr.put(c);
                }
            }
            try {
                result.put(key(55), arr);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        try {
            // Written without a null check because priority is an int; a card whose priority was
            // never parsed still outputs 0.
            result.put(key(56), priority);
        } catch (JSONException ex) {
            AppHelper.getInstance().logError(ex, "");
        }
        if (color != null) {
            try {
                result.put(key(57), color);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (link != null) {
            try {
                result.put(key(58), link);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (description != null) {
            try {
                result.put(key(59), description);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        if (sizes != null) {
            JSONArray sizesJ = new JSONArray();
            for (Integer i : sizes) {
                // Each Integer is unboxed, so the array holds plain numbers that fromJson reads
                // back with getInt.
                sizesJ.put(i.intValue());
            }
            try {
                result.put(key(234), sizesJ);
            } catch (JSONException ex) {
                AppHelper.getInstance().logError(ex, "");
            }
        }
        return result.toString();
    }
}
