/*
 * Holds account data read from a JSON object: several strings, a nested Progress detail, an
 * integer level, and lists of Progress entries and ListPayload records. fromJson reads each key
 * only when it is present and non-null, so a missing key keeps the field's earlier value. Each
 * read has its own try block, so a value of the wrong type is logged and skipped while later keys
 * are still read. The entries list is sorted once its array is read, and the loaded flag is set at
 * the end whatever was found.
 */
package app.api.accounts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.records.AppHelper;
import app.records.BaseModel;
import app.model.ListPayload;
import app.model.Progress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoResponse extends BaseModel {

    public String type;
    public String nickname;
    public String email;
    public String name;
    /**
     * Null until a response carrying the entries key is parsed. After that the same list is
     * cleared and refilled on each such parse.
     */
    public List<Progress> entries;
    public List<ListPayload> records;
    public Progress detail;
    public int level;

    /**
     * Safe to call repeatedly on one instance: scalars are overwritten only for keys present, and
     * lists are cleared before being refilled.
     */
    public void fromJson(final JSONObject jsonObject) {
        if (jsonObject.has(AppHelper.getString(91)) && !jsonObject.isNull(AppHelper.getString(91))) {
            try {
                final String v = jsonObject.getString(AppHelper.getString(91));
                setType(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        if (jsonObject.has(AppHelper.getString(144)) && !jsonObject.isNull(AppHelper.getString(144))) {
            try {
                final String v = jsonObject.getString(AppHelper.getString(144));
                setNickname(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        if (jsonObject.has(AppHelper.getString(92)) && !jsonObject.isNull(AppHelper.getString(92))) {
            try {
                final String v = jsonObject.getString(AppHelper.getString(92));
                setEmail(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        if (jsonObject.has(AppHelper.getString(26)) && !jsonObject.isNull(AppHelper.getString(26))) {
            try {
                final String v = jsonObject.getString(AppHelper.getString(26));
                setName(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        // A value under this key that is not an object throws, and detail keeps its previous
        // value.
        if (jsonObject.has(AppHelper.getString(88)) && !jsonObject.isNull(AppHelper.getString(88))) {
            try {
                final JSONObject object = jsonObject.getJSONObject(AppHelper.getString(88));
                final Progress v = new Progress();
                v.parseJson(object);
                setDetail(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        if (jsonObject.has(AppHelper.getString(147)) && !jsonObject.isNull(AppHelper.getString(147))) {
            try {
                // org.json getInt truncates a fractional number, so 2.9 is stored as 2.
                final int v = jsonObject.getInt(AppHelper.getString(147));
                setLevel(v);
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        if (jsonObject.has(AppHelper.getString(155)) && !jsonObject.isNull(AppHelper.getString(155))) {
            // Clearing first makes a repeated parse replace the entries rather than append to
            // them.
            if (entries == null) {
                entries = new ArrayList<>();
            } else {
                entries.clear();
            }
            try {
                final JSONArray array = jsonObject.getJSONArray(AppHelper.getString(155));
                // A non-object element throws and ends the whole loop. Elements added before it
                // stay, later ones are dropped, and the sort below is skipped.
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject jo = array.getJSONObject(i);
                    final Progress v = new Progress();
                    v.parseJson(jo);
                    entries.add(v);
                }
                // Order by the numeric prefix of each sort key
                Collections.sort(entries, (first, second) -> {
                    final String skA = first.getRank();
                    // split takes a regular expression from the string table. Index 0 is the text
                    // before the first match, or the whole key when there is no match.
                    final String nA = skA.split(AppHelper.getString(243))[0];
                    final String skB = second.getRank();
                    final String nB = skB.split(AppHelper.getString(243))[0];
                    // Stays 0 when either prefix is not a valid int, so such a pair counts as
                    // equal. Collections.sort is stable, so equal pairs keep their array order.
                    // Example: prefixes "10" and "9" compare as 10 > 9, so the "9" entry comes
                    // first, unlike a string comparison.
                    int cp = 0;
                    try {
                        final int nIA = Integer.parseInt(nA);
                        final int nIB = Integer.parseInt(nB);
                        cp = Integer.compare(nIA, nIB);
                    } catch (final NumberFormatException e) {
                        AppHelper.getInstance().logError(e, "");
                    }
                    return cp;
                });
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        // Records are kept in array order. Unlike entries, they are never sorted.
        if (jsonObject.has(AppHelper.getString(156)) && !jsonObject.isNull(AppHelper.getString(156))) {
            if (records == null) {
                records = new ArrayList<>();
            } else {
                records.clear();
            }
            try {
                final JSONArray array = jsonObject.getJSONArray(AppHelper.getString(156));
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject jo = array.getJSONObject(i);
                    final ListPayload v = new ListPayload();
                    v.fromJson(jo);
                    records.add(v);
                }
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        // Runs even when every key was missing or failed, so loaded only means fromJson finished.
        setLoaded(true);
    }

    public String getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public List<Progress> getEntries() {
        return entries;
    }

    public List<ListPayload> getRecords() {
        return records;
    }

    public Progress getDetail() {
        return detail;
    }

    public int getLevel() {
        return level;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * fromJson reuses whatever list is set here. The next parse that carries the key empties and
     * refills the list passed in.
     */
    public void setEntries(final List<Progress> entries) {
        this.entries = entries;
    }

    public void setRecords(final List<ListPayload> records) {
        this.records = records;
    }

    public void setDetail(final Progress detail) {
        this.detail = detail;
    }

    public void setLevel(final int level) {
        this.level = level;
    }
}
