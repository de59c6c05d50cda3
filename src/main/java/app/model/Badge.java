/*
 * Holds three optional strings read from a JSON object by fromJson or set through the setters.
 * Nothing here writes JSON back, so data only flows in. The keys come from text(229), text(230)
 * and text(231).
 */
package app.model;

import static app.records.AppHelper.instance;
import static app.records.AppHelper.text;

import org.json.JSONException;
import org.json.JSONObject;

public class Badge {

    public String value;
    public String code;
    public String label;

    public Badge() {
    }

    /**
     * A field is read only when its key exists and is not JSON null. Otherwise the field keeps its
     * previous value, so a reused instance keeps older values for missing keys. A read failure
     * goes to instance().log, and the remaining keys are still read.
     */
    public void fromJson(JSONObject jObj) {

        if (jObj.has(text(229)) && !jObj.isNull(text(229))) {
            try {
                this.code = jObj.getString(text(229));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(230)) && !jObj.isNull(text(230))) {
            try {
                this.label = jObj.getString(text(230));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }


        if (jObj.has(text(231)) && !jObj.isNull(text(231))) {
            try {
                this.value = jObj.getString(text(231));
            } catch (JSONException e) {
                instance().log(e, "");
            }
        }
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
