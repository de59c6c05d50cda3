package app.config;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the content report (code 145): the reporting user, the content and its kind (0 comic,
 * 1 gallery, 2 video, 3 novel), the reason chosen and the text written.
 */
public class ConfigPayload implements ResultListener {

    public String to;
    public String from;
    public int num;
    public int maxLength;
    public String message;

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(25), to);
            jsonObject.put(AppHelper.getString(num == 2 ? 157 : num == 1 ? 168 : 91), from);
            jsonObject.put(AppHelper.getString(196), num);
            jsonObject.put(AppHelper.getString(172), maxLength);
            jsonObject.put(AppHelper.getString(26), message);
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
