/*
 * Moves a receipt between JSON and fields in both directions. fromJson reads seven keys and toJson
 * writes the same seven, with summary nested through Progress.parseJson and Progress.toJson.
 * toString prints toJson, so its output can be parsed back by fromJson. On write, the strings and
 * summary are skipped when null, while amount and createdAt are always written.
 */
package app.model;

import static app.records.AppHelper.instance;
import static app.records.AppHelper.text;

import org.json.JSONException;
import org.json.JSONObject;

public class Receipt {

    public String token;
    public int amount;
    public long createdAt;
    public String reference;

    public Progress summary;

    public String note;
    public String tag;

    public Receipt() {
    }

    /**
     * Load instance  object from specified json object
     * Do nothing if all key are missing in specified json object
     *
     * @param jObj json object  for extract property
     */
    public void fromJson(JSONObject jObj) {

        // A key is read only when it is present and not JSON null, so a missing key keeps the
        // field's previous value instead of resetting it.
        if (jObj.has(text(91)) && !jObj.isNull(text(91))) {
            try {
                this.token = jObj.getString(text(91));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(93)) && !jObj.isNull(text(93))) {
            try {
                this.amount = jObj.getInt(text(93));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(144)) && !jObj.isNull(text(144))) {
            try {
                this.reference = jObj.getString(text(144));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(92)) && !jObj.isNull(text(92))) {
            try {
                this.note = jObj.getString(text(92));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(88)) && !jObj.isNull(text(88))) {
            try {
                // summary is replaced by a newly parsed Progress only when getJSONObject succeeds.
                // A value that is not an object is logged, and the old summary stays.
                JSONObject con = jObj.getJSONObject(text(88));
                Progress progress = new Progress();
                progress.parseJson(con);
                summary = progress;
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(97)) && !jObj.isNull(text(97))) {
            try {
                this.tag = jObj.getString(text(97));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }

        if (jObj.has(text(198)) && !jObj.isNull(text(198))) {
            try {
                // createdAt is read from key text(198), the same key used for Notice.timestamp and
                // Subscription.updatedAt.
                this.createdAt = jObj.getLong(text(198));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }
    }

    public String getToken() {
        return token;
    }

    public String getReference() {
        return reference;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Export current instance to json object
     *
     * @return json object
     */
    public JSONObject toJson() {
        // JSONObject does not keep insertion order, so only the set of keys in the output is
        // stable, not their order.
        JSONObject jObj = new JSONObject();

        if (this.token != null)
            try {
                jObj.put(text(91), this.token);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        try {
            // amount is a primitive and written unconditionally, so a receipt whose amount was
            // never set exports 0.
            jObj.put(text(93), this.amount);
        } catch (JSONException e) {
            instance().log(e, "");
        }


        if (reference != null)
            try {
                jObj.put(text(144), this.reference);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        if (note != null)
            try {
                jObj.put(text(92), this.note);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        if (summary != null)
            try {
                // summary is nested as the object built by Progress.toJson: the inherited fields
                // plus level and score. A null summary leaves the key out entirely.
                jObj.put(text(88), this.summary.toJson());
            } catch (JSONException e) {
                instance().log(e, "");
            }


        if (this.tag != null)
            try {
                jObj.put(text(97), this.tag);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        try {
            // createdAt is always written, as 0 if it was never set, and fromJson would read that
            // 0 back.
            jObj.put(text(198), createdAt);
        } catch (JSONException e) {
            instance().log(e, "");
        }

        return jObj;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public Progress getSummary() {
        return summary;
    }

    public String getNote() {
        return note;
    }

    public String getTag() {
        return tag;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setSummary(Progress summary) {
        this.summary = summary;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Each call builds a new JSON object through toJson and renders it as compact text.
        return toJson().toString();
    }
}
