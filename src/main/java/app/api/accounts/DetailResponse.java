/*
 * Wraps a single DetailPayload built from the whole JSON object. Each fromJson call replaces
 * detail with a new payload and marks the model loaded.
 */
package app.api.accounts;

import app.records.BaseModel;
import app.model.DetailPayload;

import org.json.JSONObject;

public class DetailResponse extends BaseModel {

    public DetailPayload detail;

    public void fromJson(final JSONObject jsonObject) {
        final DetailPayload payload = new DetailPayload();
        payload.fromJson(jsonObject);
        detail = payload;
        setLoaded(true);
    }

    public DetailPayload getDetail() {
        return detail;
    }

}
