package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 28: remove a favourite.
 */
public class SaveParser extends BaseRequest<SaveResult> {

    public SaveParser(final ResultListener resultListener) {
        super(28, resultListener, true);
    }

    @Override
    public SaveResult parseResponse(final String response) {
        final SaveResult model = new SaveResult();
        try {
            model.fromJson(new JSONObject(response));
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return model;
    }
}
