package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 34: anonymous id update and profile read (codes 140, 147); replies with the user's settings.
 */
public class SecondaryProfileParser extends BaseRequest<ProfileResponse> {

    public SecondaryProfileParser(ResultListener listener) {
        super(34, listener, true);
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
