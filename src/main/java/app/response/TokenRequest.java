/*
 * Hands 14, the listener and true to BaseRequest, calls setEncrypted(true), and reads the reply as
 * a top-level JSON array of Article objects.
 */
package app.response;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class TokenRequest extends BaseRequest<ItemListResponse>
{
  public TokenRequest(ResultListener resultListener)
  {
    super(14, resultListener, true);
    this.setEncrypted(true);
  }

  @Override
  public ItemListResponse parseResponse(String data)
  {
    ItemListResponse response = new ItemListResponse();

    // Text that is not a JSON array, including a JSON object, is logged, and an empty
    // ItemListResponse is returned without setParsed(true).
    try
    {
      JSONArray jsonArray = new JSONArray(data);

      response.parse(jsonArray);
    }
    catch (JSONException exception)
    {
      AppHelper.logger().log(exception, "");
    }

    return response;
  }
}
