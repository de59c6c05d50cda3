package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 38: user-state check (code 138).
 */
public class SettingsParser extends BaseRequest<SettingsResponse> {

    public SettingsParser(ResultListener listener) {
        super(38, listener, true);
    }

    @Override
    public SettingsResponse parseResponse(String responseBody) {
        SettingsResponse model = new SettingsResponse();
        try {
            model.fromJson(new JSONObject(responseBody));
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }
}
