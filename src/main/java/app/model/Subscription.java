/*
 * Maps a subscription record to and from JSON with matching keys. fromJson reads six keys and
 * toJson writes the same six, nesting detail through Progress. toString prints toJson, so the
 * result can be read back with fromJson. Keys text(88), text(92), text(97) and text(198) are also
 * used by Receipt. Here they fill detail, code, status and updatedAt.
 */
package app.model;

import static app.records.AppHelper.instance;
import static app.records.AppHelper.text;

import org.json.JSONException;
import org.json.JSONObject;

public class Subscription {

    public String owner;

    public int count;
    public Progress detail;

    public String code;
    public String status;

    public long updatedAt;

    public Subscription() {
    }

    public void fromJson(JSONObject jObj) {

        // As in the other models, an absent or JSON-null key leaves its field unchanged, so
        // fromJson merges into the existing state instead of resetting it.
        if (jObj.has(text(168)) && !jObj.isNull(text(168))) {
            try {
                this.owner = jObj.getString(text(168));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(169)) && !jObj.isNull(text(169))) {
            try {
                this.count = jObj.getInt(text(169));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(92)) && !jObj.isNull(text(92))) {
            try {
                // code is read from key text(92), which Receipt stores as note and Notice stores
                // as description.
                this.code = jObj.getString(text(92));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(88)) && !jObj.isNull(text(88))) {
            try {
                // A new Progress is parsed and then assigned. If the value is not an object,
                // getJSONObject throws first and the old detail is kept.
                JSONObject con = jObj.getJSONObject(text(88));
                Progress progress = new Progress();
                progress.parseJson(con);
                detail = progress;
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }

        if (jObj.has(text(97)) && !jObj.isNull(text(97))) {
            try {
                this.status = jObj.getString(text(97));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(198)) && !jObj.isNull(text(198))) {
            try {
                this.updatedAt = jObj.getLong(text(198));
            } catch (JSONException e) {
                instance().log(e, "");

            }
        }

    }

    public String getOwner() {
        return owner;
    }

    public JSONObject toJson() {
        JSONObject jObj = new JSONObject();

        if (this.owner != null)
            try {
                jObj.put(text(168), owner);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        try {
            // count and updatedAt are primitives and always written, so a Subscription that was
            // never filled exports both as 0.
            jObj.put(text(169), count);
        } catch (JSONException e) {
            instance().log(e, "");
        }


        if (code != null)
            try {
                jObj.put(text(92), code);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        if (detail != null)
            try {
                // detail is nested as the object built by Progress.toJson. That is the shape
                // Progress.parseJson reads back when fromJson meets key text(88).
                jObj.put(text(88), detail.toJson());
            } catch (JSONException e) {
                instance().log(e, "");
            }


        if (this.status != null)
            try {
                jObj.put(text(97), this.status);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        try {
            jObj.put(text(198), updatedAt);
        } catch (JSONException e) {
            instance().log(e, "");
        }

        return jObj;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getCount() {
        return count;
    }

    public Progress getDetail() {
        return detail;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDetail(Progress detail) {
        this.detail = detail;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Each call builds a fresh JSON object from the current field values.
        return toJson().toString();
    }
}
