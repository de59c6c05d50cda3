package app.sync;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the anonymous id update (code 140) and of the profile read after a Play order (code 147).
 */
public class AnonymousIdPayload implements ResultListener {

    public String anonymousId;

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(253), anonymousId);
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
