/*
 * Carries a message record that fromJson reads from JSON and toString writes back using the same
 * eight keys, so toString output can be passed to fromJson again. Reading is per field: an absent,
 * null or unreadable value leaves that field untouched. Writing always emits the three primitives
 * (kind, timestamp and read) and skips each of the five strings when it is null.
 */
package app.model;

import static app.records.AppHelper.instance;
import static app.records.AppHelper.text;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {

    public String sender;
    public int kind;
    public String title;
    public long timestamp;
    public String payload;
    public boolean read;
    public String body;
    public String link;

    public Message() {
    }

    /**
     * Load instance  object from specified json object
     * Do nothing if all key are missing in specified json object
     *
     * @param jObj json object for extract property
     */
    public void fromJson(JSONObject jObj) {

        if (jObj.has(text(67)) && !jObj.isNull(text(67))) {
            try {
                // sender has no getter, so outside direct field access it only leaves the object
                // through toString.
                this.sender = jObj.getString(text(67));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(68)) && !jObj.isNull(text(68))) {
            try {
                this.kind = jObj.getInt(text(68));
            } catch (JSONException e) {
                instance().log(e, "");
            }

        }


        if (jObj.has(text(69)) && !jObj.isNull(text(69))) {
            try {
                this.title = jObj.getString(text(69));
            } catch (JSONException e) {
                instance().log(e, "");
            }

        }


        if (jObj.has(text(70)) && !jObj.isNull(text(70))) {
            try {
                this.timestamp = jObj.getLong(text(70));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(71)) && !jObj.isNull(text(71))) {
            try {
                this.payload = jObj.getString(text(71));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        // read uses getBoolean. A value that cannot be read as a boolean raises JSONException,
        // which is logged, and read keeps its previous value.
        if (jObj.has(text(63)) && !jObj.isNull(text(63))) {
            try {
                this.read = jObj.getBoolean(text(63));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        // body is read from key text(26), the same key that Catalog stores as name and Notice
        // stores as subtitle.
        if (jObj.has(text(26)) && !jObj.isNull(text(26))) {
            try {
                this.body = jObj.getString(text(26));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(72)) && !jObj.isNull(text(72))) {
            try {
                this.link = jObj.getString(text(72));
            } catch (JSONException e) {
                instance().log(e, "");

            }
        }
    }

    public boolean isRead() {
        return read;
    }

    public String getPayload() {
        return payload;
    }

    public String getBody() {
        return body;
    }

    public String getLink() {
        return link;
    }

    public int getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Convert current instance of this object into  string object
     *
     * @return String representing object
     */
    @Override
    public String toString() {
        // Builds a fresh JSON object on every call, from the fields as they are at that moment.
        JSONObject jObj = new JSONObject();

        if (this.sender != null)
            try {
                jObj.put(text(67), this.sender);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        try {
            // Primitive fields are written without a null check. A message whose kind, timestamp
            // and read were never set still serializes them as 0, 0 and false.
            jObj.put(text(68), this.kind);
        } catch (JSONException e) {
            instance().log(e, "");
        }


        if (this.title != null)
            try {
                jObj.put(text(69), this.title);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        try {
            jObj.put(text(70), timestamp);
        } catch (JSONException e) {
            instance().log(e, "");
        }


        if (this.payload != null)
            try {
                jObj.put(text(71), this.payload);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        try {
            jObj.put(text(63), this.read);
        } catch (JSONException e) {
            instance().log(e, "");
        }


        if (this.body != null)
            try {
                jObj.put(text(26), this.body);
            } catch (JSONException e) {
                instance().log(e, "");
            }


        if (this.link != null)
            try {
                jObj.put(text(72), this.link);
            } catch (JSONException e) {
                instance().log(e, "");
            }

        // Returns compact JSON text. For an instance with no fields set, only the three primitive
        // entries appear.
        return jObj.toString();
    }
}
