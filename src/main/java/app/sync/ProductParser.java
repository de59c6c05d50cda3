package app.sync;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 35: sign-in (code 100).
 */
public class ProductParser extends BaseRequest<ProductResponse> {

    public ProductParser(ResultListener listener) {
        super(35, listener, true);
    }

    @Override
    public ProductResponse parseResponse(String responseBody) {
        ProductResponse model = new ProductResponse();
        try {
            model.fromJson(new JSONObject(responseBody));
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }
}
