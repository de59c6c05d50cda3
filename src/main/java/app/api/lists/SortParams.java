package app.api.lists;

import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Body of the sort list request (RecordLoaders.loadSort..., no caller in the app): no fields.
 */
public class SortParams implements ResultListener {

    @Override
    public void onJsonObject(JSONObject jsonObject) {
    }

    @Override
    public void onJsonArray(JSONArray jsonArray) {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
