package app.items;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemLoader extends BaseRequest<Item>
{

  /**
   * Creates the request for the given listener.
   *
   * @param listener passed on to the request
   */
  public ItemLoader(ResultListener listener)
  {
    // Unlike the list request, this one does not enable encryption.
    super(16, listener, true);
  }

  /**
   * Parses the response text into an Item.
   *
   * @param jsonObject the response text
   * @return Item object
   */
  @Override
  public Item parseResponse(String jsonObject)
  {
    // On invalid JSON an empty Item is returned, not marked loaded.
    Item request = new Item();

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
