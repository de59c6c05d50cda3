package app.sync;

import app.net.ResultListener;
import app.records.AppHelper;
import app.model.Snapshot;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of the profile update (code 102): the user and the edited profile.
 */
public class ProfilePayload implements ResultListener {

    public final String uid;
    public final Snapshot snapshot;

    public ProfilePayload(String uid, Snapshot snapshot) {
        this.uid = uid;
        this.snapshot = snapshot;
    }

    @Override
    public void onJsonObject(JSONObject jsonObject) {
        try {
            jsonObject.put(AppHelper.getString(25), uid);
            if (snapshot != null) {
                JSONObject inner = new JSONObject();
                inner.put(AppHelper.getString(16), snapshot.title);
                inner.put(AppHelper.getString(17), snapshot.subtitle);
                inner.put(AppHelper.getString(88), snapshot.icon);
                inner.put(AppHelper.getString(19), snapshot.level);
                inner.put(AppHelper.getString(18), snapshot.summary);
                inner.put(AppHelper.getString(257), snapshot.color);
                jsonObject.put(AppHelper.getString(256), inner);
            }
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
