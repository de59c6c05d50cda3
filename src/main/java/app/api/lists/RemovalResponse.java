package app.api.lists;

import app.records.AppHelper;
import app.records.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the batch removal (code 133): whether the items were removed.
 */
public class RemovalResponse extends BaseModel {

    public Boolean removed;

    public void fromJson(final JSONObject jsonObject) {
        if (jsonObject.has(AppHelper.getString(39)) && !jsonObject.isNull(AppHelper.getString(39))) {
            try {
                removed = jsonObject.getBoolean(AppHelper.getString(39));
            } catch (final JSONException e) {
                AppHelper.getInstance().logError(e, "");
            }
        }
        setLoaded(true);
    }

    public boolean isRemoved() {
        return removed != null && removed;
    }
}
