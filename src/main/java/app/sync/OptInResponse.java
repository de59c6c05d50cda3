package app.sync;

import app.records.AppHelper;
import app.records.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the SMS code request (code 143): whether a code was sent.
 */
public class OptInResponse extends BaseModel {

    public Boolean enabled;

    public void fromJson(JSONObject json) {
        if (json.has(AppHelper.getString(39)) && !json.isNull(AppHelper.getString(39))) {
            try {
                enabled = json.getBoolean(AppHelper.getString(39));
            } catch (JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        setLoaded(true);
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
