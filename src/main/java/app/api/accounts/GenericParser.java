/*
 * Parses a response string as a JSON object into a new Section through its fromJson. On a
 * JSONException the error is logged and the unfilled Section is still returned.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.BaseRequest;
import app.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericParser extends BaseRequest<Section> {

    public GenericParser(final ResultListener resultListener) {
        super(17, resultListener, true);
    }

    @Override
    public Section parseResponse(final String response) {
        final Section section = new Section();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            section.fromJson(jsonObject);
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return section;
    }
}
