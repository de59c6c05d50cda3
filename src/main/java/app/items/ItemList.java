/*
 * Turns a JSON array into a list of RemoteConfig entries, each built by its parse method from one
 * array element.
 */
package app.items;

import app.model.RemoteConfig;
import app.records.AppBase;
import app.records.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemList extends AppBase
{

  public List<RemoteConfig> items;

  /**
   * Reads one entry from each object of the given JSON array.
   *
   * @param jsonObject holding a JSONArray
   */
  public void parseJson(JSONArray jsonObject)
  {
    // Clearing the existing list makes repeated parses replace rather than accumulate entries.
    if (items == null)
    {
      items = new ArrayList<>();
    }
    else
    {
      items.clear();
    }

    for (int i = 0; i < jsonObject.length(); i++)
    {
      // A non-object element is logged and skipped, so items can hold fewer entries than the array
      // length.
      try
      {
        JSONObject e = jsonObject.getJSONObject(i);
        RemoteConfig offer = new RemoteConfig();
        offer.parse(e);
        items.add(offer);
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    setLoaded(true);
  }

  public List<RemoteConfig> getItems()
  {
    return items;
  }
}
