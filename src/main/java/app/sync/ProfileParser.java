package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 33: purchase report and Play purchase check (codes 104, 146); replies with the user's settings.
 */
public class ProfileParser extends BaseRequest<ProfileResponse> {

    public ProfileParser(ResultListener listener) {
        super(33, listener, true);
    }

    @Override
    public ProfileResponse parseResponse(String responseBody) {
        ProfileResponse model = new ProfileResponse();
        try {
            model.fromJson(new JSONObject(responseBody));
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }
}
