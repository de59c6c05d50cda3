package app.api.lists;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 9: the progress report.
 */
public class CheckParser extends BaseRequest<CheckResult> {

    public CheckParser(final ResultListener resultListener) {
        super(9, resultListener, true);
    }

    @Override
    public CheckResult parseResponse(final String response) {
        final CheckResult model = new CheckResult();
        try {
            model.fromJson(new JSONObject(response));
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return model;
    }
}
