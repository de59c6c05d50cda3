package app.api.lists;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the add favourite (code 132) request: the user, the content and its kind (0 comic, 1 gallery, 2 video,
 * 3 novel).
 */
public class DeleteRequest implements ResultListener {

    public String id;
    public String ref;
    public int type;

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(25), id);
            jsonObject.put(AppHelper.getString(91), ref);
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
