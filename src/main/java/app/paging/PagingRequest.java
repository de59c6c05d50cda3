/*
 * Hands 25, the listener and true to BaseRequest, and fills an AppSettings from the reply text
 * through its parseJson method.
 */
package app.paging;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PagingRequest extends BaseRequest<AppSettings>
{
  public PagingRequest(ResultListener resultListener)
  {
    super(25, resultListener, true);
  }

  @Override
  public AppSettings parseResponse(String data)
  {
    AppSettings response = new AppSettings();

    // Text that is not a JSON object is logged, and the new AppSettings is returned unfilled; the
    // result is never null.
    try
    {
      JSONObject jsonObject = new JSONObject(data);

      response.parseJson(jsonObject);
    }
    catch (JSONException exception)
    {
      AppHelper.logger().log(exception, "");
    }

    return response;
  }
}
