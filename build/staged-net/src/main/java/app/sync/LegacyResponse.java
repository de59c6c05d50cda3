package app.sync;

import app.config4.FavorInfo;
import app.records.BaseModel;

import org.json.JSONObject;

/**
 * Reply to the playback and notification settings update (code 103): the settings.
 */
public class LegacyResponse extends BaseModel {

    public FavorInfo data;

    public void fromJson(JSONObject json) {
        data = new FavorInfo();
        data.fromJson(json);
        setLoaded(true);
    }

    public FavorInfo getData() {
        return data;
    }
}
