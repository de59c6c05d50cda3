/*
 * Parses a response string as a JSON object into a ListResponse. A JSONException is logged and the
 * unfilled model, with its four empty lists, is returned instead of null.
 */
package app.api.lists;

import app.records.AppHelper;
import app.net.BaseRequest;
import app.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ListResponseParser extends BaseRequest<ListResponse> {

    public ListResponseParser(final ResultListener resultListener) {
        super(10, resultListener, true);
    }

    @Override
    public ListResponse parseResponse(final String response) {
        final ListResponse listResponse = new ListResponse();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            listResponse.fromJson(jsonObject);
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return listResponse;
    }
}
