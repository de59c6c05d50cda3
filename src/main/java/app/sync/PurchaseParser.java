package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 40: sign-in details report (code 141).
 */
public class PurchaseParser extends BaseRequest<PurchaseResponse> {

    public PurchaseParser(ResultListener listener) {
        super(40, listener, true);
    }

    @Override
    public PurchaseResponse parseResponse(String responseBody) {
        PurchaseResponse model = new PurchaseResponse();
        try {
            model.fromJson(new JSONObject(responseBody));
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }
}
