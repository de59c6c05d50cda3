/*
 * Hands 26, the listener and true to BaseRequest, and parses the reply text into a ListResponse.
 */
package app.paging;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ListRequest extends BaseRequest<ListResponse>
{
  public ListRequest(ResultListener resultListener)
  {
    super(26, resultListener, true);
  }

  @Override
  public ListResponse parseResponse(String data)
  {
    ListResponse response = new ListResponse();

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
