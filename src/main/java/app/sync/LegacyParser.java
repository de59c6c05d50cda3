package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 43: playback and notification settings (code 103).
 */
public class LegacyParser extends BaseRequest<LegacyResponse> {

    public LegacyParser(ResultListener listener) {
        super(43, listener, true);
    }

    @Override
    public LegacyResponse parseResponse(String responseBody) {
        LegacyResponse model = new LegacyResponse();
        try {
            model.fromJson(new JSONObject(responseBody));
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }
}
