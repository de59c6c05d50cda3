/*
 * Adds only the token to an outgoing JSON object, after isValid confirms it is non-empty.
 * Otherwise a message is logged and the object is left as it was. getToken exposes the current
 * value, array callbacks do nothing and isCancelled is always false.
 */
package app.api.lists;

import app.records.AppHelper;
import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequest implements ResultListener {

    public String token = null;

    public String getToken() {
        return token;
    }

    @Override
    public void onJsonObject(final JSONObject jsonObject) {
        if (!isValid()) {
            AppHelper.getInstance().log(AppHelper.getString(112));
            return;
        }
        try {
            // isValid has already rejected null, so this put always runs here.
            if (token != null) jsonObject.put(AppHelper.getString(25), token);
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
        return !org.apache.commons.lang3.StringUtils.isEmpty(token);
    }

}
