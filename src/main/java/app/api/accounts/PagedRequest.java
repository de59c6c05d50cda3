/*
 * Adds the token and paging values to an outgoing JSON object. Only a non-empty token is required.
 * page and pageSize default to 1 and 20.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedRequest implements ResultListener {

    public String token = null;
    public int page = 1;
    public int pageSize = 20;

    @Override
    public void onJsonObject(final JSONObject jsonObject) {
        if (!isValid()) {
            AppHelper.getInstance().log(AppHelper.getString(112));
            return;
        }
        try {
            if (token != null) jsonObject.put(AppHelper.getString(25), token);
            // isValid does not check these, so zero or negative values are written exactly as set.
            jsonObject.put(AppHelper.getString(75), page);
            jsonObject.put(AppHelper.getString(76), pageSize);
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
        return true;
    }

}
