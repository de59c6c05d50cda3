package app.sync;

import app.config4.FavorInfo;
import app.records.AppHelper;
import app.records.BaseModel;

import org.json.JSONObject;

/**
 * Reply to the playback and notification settings update (code 103): the settings.
 */
public class LegacyResponse extends BaseModel {

    public FavorInfo data;

    public void fromJson(JSONObject json) {
        data = new FavorInfo();
        data.setUserId(json.optString(AppHelper.getString(25)));
        data.setHasComic(json.optBoolean(AppHelper.getString(34)));
        data.setHasVideo(json.optBoolean(AppHelper.getString(35)));
        data.setHasNovel(json.optBoolean(AppHelper.getString(36)));
        data.setHasGallery(json.optBoolean(AppHelper.getString(37)));
        setLoaded(true);
    }

    public FavorInfo getData() {
        return data;
    }
}
