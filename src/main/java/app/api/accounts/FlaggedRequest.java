/*
 * Writes the token, type, an enabled flag and a count into an outgoing JSON object. This happens
 * only once isValid confirms the token and type are non-empty; otherwise it logs a message and
 * adds nothing.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlaggedRequest implements ResultListener {

    public String token = null;
    /**
     * Always written, so an unset count goes out as 0 and an unset enabled as false. Neither is
     * checked by isValid.
     */
    public int count = 0;
    public String type;
    public boolean enabled;

    @Override
    public void onJsonObject(final JSONObject jsonObject) {
        if (!isValid()) {
            AppHelper.getInstance().log(AppHelper.getString(112));
            return;
        }
        try {
            if (token != null) jsonObject.put(AppHelper.getString(25), token);
            if (type != null) jsonObject.put(AppHelper.getString(91), type);
            jsonObject.put(AppHelper.getString(220), enabled);
            jsonObject.put(AppHelper.getString(146), count);
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
    }

    @Override
    public void onJsonArray(final JSONArray jsonArray) {
        // Do nothing
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    public boolean isValid() {
        return !org.apache.commons.lang3.StringUtils.isEmpty(token) && !org.apache.commons.lang3.StringUtils.isEmpty(type);
    }

}
