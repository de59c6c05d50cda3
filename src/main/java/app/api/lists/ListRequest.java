/*
 * Writes a token, a numeric type and paging values into an outgoing JSON object after isValid
 * passes. The type must be 0 to 3, and page and pageSize must be above zero. On failure a message
 * is logged and nothing is added.
 */
package app.api.lists;

import app.records.AppHelper;
import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListRequest implements ResultListener {

    public String token = null;
    public int page = 1;
    public int pageSize = 20;
    /**
     * Defaults to 0, which isTypeValid accepts, so an unset type is sent as 0.
     */
    public int type;

    @Override
    public void onJsonObject(final JSONObject jsonObject) {
        if (!isValid()) {
            AppHelper.getInstance().log(AppHelper.getString(112));
            return;
        }
        try {
            if (token != null) jsonObject.put(AppHelper.getString(25), token);
            jsonObject.put(AppHelper.getString(196), type);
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

    public boolean isTypeValid() {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3: {
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public boolean isValid() {
        // A null token passes this check and is then left out of the object. An empty token fails
        // validation.
        if (token != null && org.apache.commons.lang3.StringUtils.isEmpty(token)) return false;
        if (!isTypeValid()) return false;
        if (page <= 0) return false;
        if (pageSize <= 0) return false;
        return true;
    }

}
