package app.config;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wire type 50: report content.
 */
public class ConfigParser extends BaseRequest<ConfigResponse> {

    public ConfigParser(final ResultListener resultListener) {
        super(50, resultListener, true);
    }

    @Override
    public ConfigResponse parseResponse(final String response) {
        final ConfigResponse model = new ConfigResponse();
        try {
            model.fromJson(new JSONObject(response));
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return model;
    }
}
