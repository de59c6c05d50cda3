package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 37: SMS code request (code 143).
 */
public class OptInParser extends BaseRequest<OptInResponse> {

    public OptInParser(ResultListener listener) {
        super(37, listener, true);
    }

    @Override
    public OptInResponse parseResponse(String responseBody) {
        OptInResponse model = new OptInResponse();
        try {
            model.fromJson(new JSONObject(responseBody));
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }
}
