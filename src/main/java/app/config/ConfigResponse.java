package app.config;

import app.records.AppHelper;
import app.records.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the content report (code 145): whether the report was taken.
 */
public class ConfigResponse extends BaseModel {

    public Boolean enabled;

    public void fromJson(final JSONObject jsonObject) {
        if (jsonObject.has(AppHelper.getString(39)) && !jsonObject.isNull(AppHelper.getString(39))) {
            try {
                enabled = jsonObject.getBoolean(AppHelper.getString(39));
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        setLoaded(true);
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
