package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 42: user info update (code 142); the reply's data is the user's settings.
 */
public class ConsentParser extends BaseRequest<StatsRequest> {

    public ConsentParser(ResultListener listener) {
        super(42, listener, true);
    }

    @Override
    public StatsRequest parseResponse(String responseBody) {
        StatsRequest model = new StatsRequest();
        try {
            model.submit(new JSONObject(responseBody));
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }
}
