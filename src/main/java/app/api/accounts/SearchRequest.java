/*
 * Adds a token, search keyword and paging values to an outgoing JSON object. isValid requires a
 * non-empty token and keyword and a page and pageSize above zero; if any check fails, a message is
 * logged and nothing is written.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest implements ResultListener {

    public String token = null;
    public String keyword = null;
    /**
     * Defaults of 1 and 20 pass the positive checks in isValid, so only token and keyword must be
     * set.
     */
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
            if (keyword != null) jsonObject.put(AppHelper.getString(78), keyword);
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
        if (org.apache.commons.lang3.StringUtils.isEmpty(keyword)) return false;
        if (page <= 0) return false;
        if (pageSize <= 0) return false;
        return true;
    }

}
