/*
 * Hands 27, the listener and true to BaseRequest, and parses the reply text into a DetailResponse.
 */
package app.paging;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailRequest extends BaseRequest<DetailResponse>
{
  public DetailRequest(ResultListener resultListener)
  {
    super(27, resultListener, true);
  }

  @Override
  public DetailResponse parseResponse(String data)
  {
    DetailResponse response = new DetailResponse();

    // Text that is not a JSON object is logged, and the empty response is returned without parse
    // running, so setParsed(true) is not called on it; the result is never null.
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
