package app.api.lists;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the browse-history list request: the user, the kind of content (0 comic, 1 gallery,
 * 2 video, 3 novel) and the page.
 */
public class BaseRequest implements ResultListener {

    public String id;
    public int type;
    public int page = 1;
    public int pageSize = 20;

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(25), id);
            jsonObject.put(AppHelper.getString(196), type);
            jsonObject.put(AppHelper.getString(75), page);
            jsonObject.put(AppHelper.getString(76), pageSize);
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
