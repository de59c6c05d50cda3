/*
 * Request type that parses a response body as JSON and fills a new ItemList through fromJson.
 */
package app.sync.model;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemListRequest extends BaseRequest<ItemList> {
    public ItemListRequest(ResultListener listener) {
        super(23, listener, true);
    }

    @Override
    public ItemList parseResponse(String responseBody) {
        ItemList model = new ItemList();
        try {
            JSONObject json = new JSONObject(responseBody);
            model.fromJson(json);
        } catch (JSONException ex) {
            // When the body is not valid JSON, the error is logged and an ItemList with nothing
            // filled in is returned instead of null.
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }


}
