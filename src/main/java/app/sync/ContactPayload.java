package app.sync;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the phone verification (code 101): the code the user typed (message) and the phone
 * number (description).
 */
public class ContactPayload implements ResultListener {

    public String message;
    public String description;

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(259), message);
            jsonObject.put(AppHelper.getString(185), description);
        } catch (JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
    }

    @Override
    public void onJsonArray(JSONArray jsonArray) {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
