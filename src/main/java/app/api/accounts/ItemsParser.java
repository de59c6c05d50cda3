/*
 * Parses a response string as a JSON object into an ItemsResponse. If parsing fails, the error is
 * logged and the empty model is returned rather than null.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.BaseRequest;
import app.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemsParser extends BaseRequest<ItemsResponse> {

    public ItemsParser(final ResultListener resultListener) {
        super(20, resultListener, true);
    }

    @Override
    public ItemsResponse parseResponse(final String response) {
        final ItemsResponse listResponse = new ItemsResponse();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            listResponse.fromJson(jsonObject);
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return listResponse;
    }
}
