package app.api.lists;

import app.net.ResultListener;
import app.records.AppHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the batch removal request (code 133): the user and the content ids to remove.
 */
public class RemoveRequest implements ResultListener {

    public String id;
    public List<String> items = new ArrayList<>();

    public boolean isValid() {
        return !StringUtils.isEmpty(id) && items != null && !items.isEmpty();
    }

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(25), id);
            jsonObject.put(AppHelper.getString(200), new JSONArray(items));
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
