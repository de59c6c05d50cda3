/*
 * Writes an identifier and a code into a JSONObject passed in by the caller. Both must be
 * non-empty; otherwise onJsonObject logs the text from AppHelper.getKey(112), adds nothing and
 * returns.
 */
package app.sync.model;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactRequest implements ResultListener {
    public String id;
    public String code;

    public ContactRequest() {
    }

    @Override
    public void onJsonObject(JSONObject json) {
        if (!isValid()) {
            AppHelper.getInstance().log(AppHelper.getKey(112));
            return;
        }
        try {
            json.put(AppHelper.getKey(25), id);
            json.put(AppHelper.getKey(157), code);
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
    }

    @Override
    public void onJsonArray(JSONArray json) {

    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    public boolean isValid() {
        // False if either value is null or empty; for example, a set id with code "" fails.
        return !(org.apache.commons.lang3.StringUtils.isEmpty(id) || org.apache.commons.lang3.StringUtils.isEmpty(code));
    }
}
