/*
 * Writes an identifier and paging values into a JSONObject passed in by the caller, with defaults
 * of page 1 and 20 per page. If isValid fails, onJsonObject logs the text from
 * AppHelper.getKey(112) and writes nothing.
 */
package app.sync.model;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageQuery implements ResultListener {
    public String id;
    public int page;
    public int pageSize;

    public PageQuery() {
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
        // Needs a non-empty id, and page and pageSize both at least 1; for example, an id with
        // page 0 fails.
        return !(org.apache.commons.lang3.StringUtils.isEmpty(id) || page < 1 || pageSize < 1);
    }
}
