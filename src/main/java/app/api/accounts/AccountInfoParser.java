/*
 * Turns a raw response string into an AccountInfoResponse by parsing it as a JSON object and
 * passing it to the model's fromJson. The base class gets a fixed identifier and flag.
 */
package app.api.accounts;

import app.records.AppHelper;
import app.net.BaseRequest;
import app.net.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoParser extends BaseRequest<AccountInfoResponse> {

    public AccountInfoParser(final ResultListener resultListener) {
        super(21, resultListener, true);
    }

    @Override
    public AccountInfoResponse parseResponse(final String response) {
        final AccountInfoResponse listResponse = new AccountInfoResponse();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            listResponse.fromJson(jsonObject);
        } catch (final JSONException e) {
            AppHelper.getInstance().logError(e, "");
        }
        return listResponse;
    }
}
