package app.sync;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the purchase report and Play purchase check (codes 104, 146): the user, the Play order JSON and the attribution JSON.
 */
public class DeviceInfoPayload implements ResultListener {

    public String uid;
    public String gpOrderJsonData;
    public String afJsonData;

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(25), uid);
            jsonObject.put(AppHelper.getString(251), gpOrderJsonData);
            jsonObject.put(AppHelper.getString(252), afJsonData);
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
