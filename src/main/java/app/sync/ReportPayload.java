package app.sync;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the sign-in details report (code 141): the user, the signed-in account and the device.
 */
public class ReportPayload implements ResultListener {

    public String src;
    public UserReportPayload.AccountInfo description;
    public UserReportPayload.DeviceInfo desc;

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(25), src);
            if (description != null) {
                jsonObject.put(AppHelper.getString(254), description.toJson());
            }
            if (desc != null) {
                jsonObject.put(AppHelper.getString(255), desc.toJson());
            }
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
