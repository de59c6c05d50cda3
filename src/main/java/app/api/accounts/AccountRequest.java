/*
 * Request listener that writes the token, account and code into the JSON object it is given.
 * isValid requires all three to be non-empty; if it fails, a message is logged and nothing is
 * added. Array callbacks are ignored and isCancelled is always false.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequest implements ResultListener {

    public String token = null;
    public String account = null;
    public String code = null;

    @Override
    public void onJsonObject(final JSONObject jsonObject) {
        if (!isValid()) {
            AppHelper.getInstance().log(AppHelper.getString(112));
            return;
        }
        try {
            // isValid has already rejected null values, so all three puts run. A failure part-way
            // leaves earlier keys in place.
            if (token != null) jsonObject.put(AppHelper.getString(25), token);
            if (account != null) jsonObject.put(AppHelper.getString(91), account);
            if (code != null) jsonObject.put(AppHelper.getString(144), code);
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
        if (org.apache.commons.lang3.StringUtils.isEmpty(account)) return false;
        if (org.apache.commons.lang3.StringUtils.isEmpty(code)) return false;
        return true;
    }

}
