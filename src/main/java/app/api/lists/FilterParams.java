package app.api.lists;

import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Body of the filter list request (RecordLoaders.loadFilter..., no caller in the app): no fields.
 */
public class FilterParams implements ResultListener {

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
