/*
 * Request type that parses a response body as JSON and fills a new ItemDetail through fromJson.
 */
package app.sync.model;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemDetailRequest extends BaseRequest<ItemDetail> {
    public ItemDetailRequest(ResultListener listener) {
        super(24, listener, true);
    }

    @Override
    public ItemDetail parseResponse(String responseBody) {
        ItemDetail model = new ItemDetail();
        try {
            JSONObject json = new JSONObject(responseBody);
            model.fromJson(json);
        } catch (JSONException ex) {
            // When the body is not valid JSON, the error is logged and an ItemDetail with no
            // fields filled in is returned, never null.
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }

}
