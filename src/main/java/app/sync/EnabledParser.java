package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 36: phone verification (code 101).
 */
public class EnabledParser extends BaseRequest<EnabledResponse> {

    public EnabledParser(ResultListener listener) {
        super(36, listener, true);
    }

    @Override
    public EnabledResponse parseResponse(String responseBody) {
        EnabledResponse model = new EnabledResponse();
        try {
            model.fromJson(new JSONObject(responseBody));
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }
}
