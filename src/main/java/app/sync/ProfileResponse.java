package app.sync;

import app.model.Settings;
import app.records.BaseModel;

import org.json.JSONObject;

/**
 * A reply whose data is the user's settings (profile).
 */
public class ProfileResponse extends BaseModel {

    public Settings profile;

    public void fromJson(JSONObject json) {
        // The profile carries the user id (detail) beside the base settings.
        profile = new app.model.AdvancedSettings();
        profile.parseJson(json);
        setLoaded(true);
    }

    public Settings getProfile() {
        return profile;
    }
}
