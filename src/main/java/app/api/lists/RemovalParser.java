package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 12: remove a list of items.
 */
public class RemovalParser extends BaseRequest<RemovalResponse> {

    public RemovalParser(final ResultListener resultListener) {
        super(12, resultListener, true);
    }

    @Override
    public RemovalResponse parseResponse(final String response) {
        final RemovalResponse model = new RemovalResponse();
        try {
            model.fromJson(new JSONObject(response));
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return model;
    }
}
