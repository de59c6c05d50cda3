package app.api.lists;

import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Body of the items list request (RecordLoaders.loadItems..., no caller in the app): no fields.
 */
public class ItemsParams implements ResultListener {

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
