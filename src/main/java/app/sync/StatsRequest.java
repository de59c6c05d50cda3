/*
 * Holds a Settings object; each submit call replaces it with one freshly parsed from the given
 * JSON and then marks the model loaded.
 */
package app.sync;

import app.model.Settings;
import app.records.BaseModel;

import org.json.JSONObject;

public class StatsRequest extends BaseModel {
    public Settings meta;

    public StatsRequest() {
    }

    public void submit(JSONObject json) {
        meta = new Settings();
        meta.parseJson(json);
        setLoaded(true);
    }

    public Settings getMeta() {
        return meta;
    }
}
