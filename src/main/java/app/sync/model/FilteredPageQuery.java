/*
 * Writes an identifier, a sort key and paging values into a JSONObject passed in by the caller,
 * starting from page 1 with 20 per page. onJsonObject checks isValid first. If that fails, it logs
 * the text from AppHelper.getKey(112) and writes nothing.
 */
package app.sync.model;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilteredPageQuery implements ResultListener {
    public String id;
    public int page;
    public int pageSize;
    public String sortKey;

    public FilteredPageQuery() {
        this.page = 1;
        this.pageSize = 20;
    }

    @Override
    public void onJsonObject(JSONObject json) {
        if (!isValid()) {
            AppHelper.getInstance().log(AppHelper.getKey(112));
            return;
        }
        try {
            json.put(AppHelper.getKey(25), id);
            json.put(AppHelper.getKey(78), sortKey);
            json.put(AppHelper.getKey(75), page);
            json.put(AppHelper.getKey(76), pageSize);
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
    }

    @Override
    public void onJsonArray(JSONArray json) {

    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    public boolean isValid() {
        // Requires a non-empty id and sortKey, and page and pageSize of at least 1; for example,
        // page 0 or pageSize -5 makes onJsonObject skip the whole write.
        return !(org.apache.commons.lang3.StringUtils.isEmpty(id) || org.apache.commons.lang3.StringUtils.isEmpty(sortKey) ||
                page < 1 || pageSize < 1);
    }
}
