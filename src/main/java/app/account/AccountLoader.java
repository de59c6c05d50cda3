package app.account;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoader extends BaseRequest<Account>
{

  /**
   * Creates the request for the given listener.
   *
   * @param listener passed on to the request
   */
  public AccountLoader(ResultListener listener)
  {
    super(41, listener, true);
  }

  /**
   * Parses the response text into an Account.
   *
   * @param jsonObject the response text
   * @return Account object
   */
  @Override
  public Account parseResponse(String jsonObject)
  {
    // On invalid JSON an Account is still returned, with default fields.
    Account request = new Account();

    try
    {
      request.parseJson(new JSONObject(jsonObject));
    }
    catch (JSONException e)
    {
      AppHelper.getInstance().logException(e, "");
    }

    return request;
  }
}
