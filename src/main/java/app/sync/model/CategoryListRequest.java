/*
 * Request type that parses a response body as JSON and fills a new CategoryList through fromJson.
 */
package app.sync.model;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListRequest extends BaseRequest<CategoryList> {
    public CategoryListRequest(ResultListener listener) {
        super(22, listener, true);
    }

    @Override
    public CategoryList parseResponse(String responseBody) {
        CategoryList model = new CategoryList();
        try {
            JSONObject json = new JSONObject(responseBody);
            model.fromJson(json);
        } catch (JSONException ex) {
            // When the body is not valid JSON, fromJson is skipped, so the returned CategoryList
            // has nothing filled in; it is never null.
            AppHelper.getInstance().logException(ex, "");
        }
        return model;
    }


}
