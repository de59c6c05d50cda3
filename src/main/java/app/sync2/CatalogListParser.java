package app.sync2;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Wire type 44: the recharge product list (code 121); the reply's data is an array.
 */
public class CatalogListParser extends BaseRequest<CatalogList> {

    public CatalogListParser(ResultListener listener) {
        super(44, listener, true);
        setEncrypted(true);
    }

    @Override
    public CatalogList parseResponse(String responseBody) {
        CatalogList model = new CatalogList();
        try {
            model.fromJson(new JSONArray(responseBody));
        } catch (JSONException ex) {
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }
}
