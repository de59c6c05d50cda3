/*
 * Hands 13, the listener and true to BaseRequest, and parses the reply text into a StatusResponse.
 */
package app.response;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusRequest extends BaseRequest<StatusResponse>
{
  public StatusRequest(ResultListener resultListener)
  {
    super(13, resultListener, true);
  }

  @Override
  public StatusResponse parseResponse(String data)
  {
    StatusResponse response = new StatusResponse();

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
