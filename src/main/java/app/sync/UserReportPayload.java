package app.sync;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the sign-in (code 100): the signed-in account, the device, and the contact and location
 * the sign-in screens collect.
 */
public class UserReportPayload implements ResultListener {

    public AccountInfo account;
    public DeviceInfo device;
    public String contact;
    public String location;

    /**
     * The account a sign-in provider returned.
     */
    public static class AccountInfo {
        public String accountKey;
        public String accountType;
        public String accountName;
        public String accountEmail;

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put(AppHelper.getString(25), accountKey);
            json.put(AppHelper.getString(196), accountType);
            json.put(AppHelper.getString(4), accountName);
            json.put(AppHelper.getString(173), accountEmail);
            return json;
        }
    }

    /**
     * The device the app runs on.
     */
    public static class DeviceInfo {
        public JSONObject toJson() {
            return new JSONObject();
        }
    }

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            if (account != null) {
                jsonObject.put(AppHelper.getString(254), account.toJson());
            }
            if (device != null) {
                jsonObject.put(AppHelper.getString(255), device.toJson());
            }
            jsonObject.put(AppHelper.getString(185), contact);
            jsonObject.put(AppHelper.getString(246), location);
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
