/*
 * Hands 5, the listener and true to BaseRequest, and parses the reply text into a ConfigResponse.
 */
package app.request;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequest extends BaseRequest<ConfigResponse>
{
  public ConfigRequest(ResultListener resultListener)
  {
    super(5, resultListener, true);
  }

  @Override
  public ConfigResponse parseResponse(String data)
  {
    ConfigResponse response = new ConfigResponse();

    // Text that is not a JSON object is logged, and the empty response is returned without parse,
    // so setParsed(true) is not called; the result is never null.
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
