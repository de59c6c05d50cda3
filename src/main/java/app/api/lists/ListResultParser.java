package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 8: a page of browse history.
 */
public class ListResultParser extends BaseRequest<ListResult> {

    public ListResultParser(final ResultListener resultListener) {
        super(8, resultListener, true);
    }

    @Override
    public ListResult parseResponse(final String response) {
        final ListResult model = new ListResult();
        try {
            model.fromJson(new JSONObject(response));
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return model;
    }
}
