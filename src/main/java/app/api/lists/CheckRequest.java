package app.api.lists;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the progress report (code 127): the user, the content and episode, the reported value
 * and its kind.
 */
public class CheckRequest implements ResultListener {

    public String id;
    public String ref;
    public String episode;
    public long value;
    public int type;

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(25), id);
            jsonObject.put(AppHelper.getString(91), ref);
            jsonObject.put(AppHelper.getString(144), episode);
            jsonObject.put(AppHelper.getString(158), value);
            jsonObject.put(AppHelper.getString(196), type);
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
