package app.account;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryLoader extends BaseRequest<Summary>
{

  /**
   * Creates the request for the given listener.
   *
   * @param listener passed on to the request
   */
  public SummaryLoader(ResultListener listener)
  {
    // Same parsing as StatusLoader, but with a different request id.
    super(30, listener, true);

  }

  /**
   * Parses the response text into a Summary.
   *
   * @param jsonObject the response text
   * @return Summary object
   */
  @Override
  public Summary parseResponse(String jsonObject)
  {
    // On invalid JSON an empty Summary is returned, not marked loaded.
    Summary request = new Summary();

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
