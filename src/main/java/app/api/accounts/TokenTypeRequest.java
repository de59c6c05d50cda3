/*
 * Adds the token and type to an outgoing JSON object once isValid confirms both are non-empty.
 * Otherwise it logs a message and leaves the object as it was. Array callbacks do nothing and
 * isCancelled is always false.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenTypeRequest implements ResultListener {

    public String token = null;
    public String type = null;

    @Override
    public void onJsonObject(final JSONObject jsonObject) {
        if (!isValid()) {
            AppHelper.getInstance().log(AppHelper.getString(112));
            return;
        }
        try {
            // Validation has already rejected null, so both puts run. A failure on the second
            // leaves the token in place.
            if (token != null) jsonObject.put(AppHelper.getString(25), token);
            if (type != null) jsonObject.put(AppHelper.getString(91), type);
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
        if (org.apache.commons.lang3.StringUtils.isEmpty(token)) return false;
        if (org.apache.commons.lang3.StringUtils.isEmpty(type)) return false;
        return true;
    }

}
