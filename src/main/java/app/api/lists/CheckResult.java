package app.api.lists;

import app.records.AppHelper;
import app.records.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the progress report (code 127): whether the server took it.
 */
public class CheckResult extends BaseModel {

    public Boolean result;

    public void fromJson(final JSONObject jsonObject) {
        if (jsonObject.has(AppHelper.getString(39)) && !jsonObject.isNull(AppHelper.getString(39))) {
            try {
                result = jsonObject.getBoolean(AppHelper.getString(39));
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        setLoaded(true);
    }

    public Boolean getResult() {
        return result;
    }
}
