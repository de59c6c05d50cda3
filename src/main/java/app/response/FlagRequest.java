/*
 * Hands 39, the listener and true to BaseRequest, and parses the reply text into a FlagResponse.
 */
package app.response;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagRequest extends BaseRequest<FlagResponse>
{
  public FlagRequest(ResultListener resultListener)
  {
    super(39, resultListener, true);
  }

  @Override
  public FlagResponse parseResponse(String data)
  {
    FlagResponse response = new FlagResponse();

    // Text that is not a JSON object is logged, and the empty response is returned without
    // setParsed(true); the result is never null.
    try
    {
      JSONObject jsonObject = new JSONObject(data);

      response.parse(jsonObject);
    }
    catch (JSONException exception)
    {
      AppHelper.logger().log(exception, "");
    }

    return response;
  }
}
