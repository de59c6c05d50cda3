/*
 * Parses a response string as a JSON object into a SettingsResponse. A JSONException is logged and
 * the unfilled model is returned instead of null.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.BaseRequest;
import app.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsParser extends BaseRequest<SettingsResponse> {

    public SettingsParser(final ResultListener resultListener) {
        super(18, resultListener, true);
    }

    @Override
    public SettingsResponse parseResponse(final String response) {
        final SettingsResponse pageResponse = new SettingsResponse();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            pageResponse.fromJson(jsonObject);
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return pageResponse;
    }
}
