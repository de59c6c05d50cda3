package app.api.lists;

import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Body of the tag list request (RecordLoaders.loadTag..., no caller in the app): no fields.
 */
public class TagParams implements ResultListener {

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
