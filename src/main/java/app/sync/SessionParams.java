/*
 * Writes a session identifier and five boolean preferences into a JSONObject passed in by the
 * caller, but only when isValid finds a non-empty identifier. Otherwise it logs the text from
 * AppHelper.getKey(112) and leaves the object untouched.
 */
package app.sync;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionParams implements ResultListener {
    public String sessionId;
    public boolean autoSync;
    public boolean sound;
    public boolean vibrate;
    public boolean notifications;
    public boolean darkMode;

    public SessionParams() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void onJsonObject(JSONObject json) {
        if (!isValid()) {
            AppHelper.getInstance().log(AppHelper.getKey(112));
            return;
        }
        // All six puts share one try block, so a put that throws stops the keys after it from
        // being written.
        try {
            json.put(AppHelper.getKey(25), sessionId);
            json.put(AppHelper.getKey(34), notifications);
            json.put(AppHelper.getKey(35), darkMode);
            json.put(AppHelper.getKey(36), sound);
            json.put(AppHelper.getKey(37), vibrate);
            json.put(AppHelper.getKey(38), autoSync);
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
    }

    @Override
    public void onJsonArray(JSONArray json) {

    }

    /**
     * True only when sessionId is neither null nor empty.
     */
    public boolean isValid() {
        return !org.apache.commons.lang3.StringUtils.isEmpty(sessionId);
    }

}
