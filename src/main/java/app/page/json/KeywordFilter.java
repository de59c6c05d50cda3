package app.page.json;

import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Body of the keyword page list request (RecordLoaders.loadPageList, no caller in the app): no fields.
 */
public class KeywordFilter implements ResultListener {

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
