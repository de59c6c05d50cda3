package app.account;

import app.net.BaseRequest;
import app.net.ResultListener;

import org.json.JSONArray;
import org.json.JSONException;

import app.records.AppHelper;

public class SummaryListLoader extends BaseRequest<SummaryList>
{

  /**
   * Creates the request for the given listener.
   *
   * @param listener passed on to the request
   */
  public SummaryListLoader(ResultListener listener)
  {
    super(31, listener, true);
    // Responses from this request go through the base request's encrypted handling.
    setEncrypted(true);
  }

  /**
   * Parses the response text, a JSON array, into a SummaryList.
   *
   * @param jsonObject the response text
   * @return SummaryList object
   */
  @Override
  public SummaryList parseResponse(String jsonObject)
  {
    // On invalid JSON an empty, unloaded SummaryList is returned.
    SummaryList request = new SummaryList();

    try
    {
      request.parseJson(new JSONArray(jsonObject));
    }
    catch (JSONException e)
    {
      AppHelper.getInstance().logException(e, "");
    }

    return request;
  }
}
