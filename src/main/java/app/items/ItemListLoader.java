package app.items;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class ItemListLoader extends BaseRequest<ItemList>
{

  /**
   * Creates the request for the given listener.
   *
   * @param listener passed on to the request
   */
  public ItemListLoader(ResultListener listener)
  {
    super(15, listener, true);
    // Responses from this request go through the base request's encrypted handling.
    setEncrypted(true);
  }

  /**
   * Parses the response text, a JSON array, into an ItemList.
   *
   * @param jsonObject the response text
   * @return ItemList object
   */
  @Override
  public ItemList parseResponse(String jsonObject)
  {
    // On invalid JSON an empty, unloaded ItemList is returned instead of null.
    ItemList request = new ItemList();

    try
    {
      // The response must be a JSON array. An object at the top level fails here.
      request.parseJson(new JSONArray(jsonObject));
    }
    catch (JSONException e)
    {
      AppHelper.getInstance().logException(e, "");
    }

    return request;
  }
}
