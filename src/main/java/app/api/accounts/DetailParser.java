/*
 * Parses a response string as a JSON object and hands it to DetailResponse.fromJson. If the text
 * is not a JSON object, the error is logged and an unfilled DetailResponse is returned instead of
 * null.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.BaseRequest;
import app.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailParser extends BaseRequest<DetailResponse> {

    public DetailParser(final ResultListener resultListener) {
        super(19, resultListener, true);
    }

    @Override
    public DetailResponse parseResponse(final String response) {
        final DetailResponse detailResponse = new DetailResponse();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            detailResponse.fromJson(jsonObject);
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return detailResponse;
    }
}
