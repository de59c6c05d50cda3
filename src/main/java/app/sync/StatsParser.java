/*
 * Request type whose parseResponse parses the raw response body as JSON and hands the object to
 * ProfileResponse.fromJson.
 */
package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsParser extends BaseRequest<ProfileResponse> {
    public StatsParser(ResultListener listener) {
        super(3, listener, true);
    }

    @Override
    public ProfileResponse parseResponse(String responseBody) {
        ProfileResponse model = new ProfileResponse();
        try {
            JSONObject json = new JSONObject(responseBody);
            model.fromJson(json);
        } catch (JSONException ex) {
            // A malformed body is logged and an unpopulated ProfileResponse is returned, never
            // null.
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }

}
