package app.api.lists;

import app.records.AppHelper;
import app.records.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the favourite removal (code 139): whether it was applied.
 */
public class SaveResult extends BaseModel {

    public Boolean applied;

    public void fromJson(final JSONObject jsonObject) {
        if (jsonObject.has(AppHelper.getString(39)) && !jsonObject.isNull(AppHelper.getString(39))) {
            try {
                applied = jsonObject.getBoolean(AppHelper.getString(39));
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        setLoaded(true);
    }

    public boolean isApplied() {
        return applied != null && applied;
    }
}
