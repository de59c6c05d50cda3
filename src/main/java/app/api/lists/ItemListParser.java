/*
 * Parses a response whose body is a JSON array into an ItemListResponse. Text that is not an array
 * is logged and the empty model returned. The constructor also calls setEncrypted(true) on the
 * base request.
 */
package app.api.lists;

import app.records.AppHelper;
import app.net.BaseRequest;
import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;

public class ItemListParser extends BaseRequest<ItemListResponse> {

    public ItemListParser(final ResultListener resultListener) {
        super(7, resultListener, true);
        setEncrypted(true);
    }

    @Override
    public ItemListResponse parseResponse(final String response) {
        final ItemListResponse listResponse = new ItemListResponse();
        try {
            final JSONArray jsonArray = new JSONArray(response);
            listResponse.fromJson(jsonArray);
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return listResponse;
    }
}
