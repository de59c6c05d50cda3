/*
 * Builds a list of Offer entries from a JSON array, one per element, and marks itself loaded.
 */
package app.account;

import app.model.Offer;
import app.records.AppBase;
import app.records.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryList extends AppBase
{

  public List<Offer> summaries;

  /**
   * Reads one entry from each object of the given JSON array.
   *
   * @param jsonObject holding a JSONArray
   */
  public void parseJson(JSONArray jsonObject)
  {
    // Reusing and clearing the list makes a second parse replace the earlier entries rather than
    // append, and a list already obtained through getSummaries sees the change.
    if (summaries == null)
    {
      summaries = new ArrayList<>();
    }
    else
    {
      summaries.clear();
    }

    for (int i = 0; i < jsonObject.length(); i++)
    {
      // A non-object element is logged and skipped, so the list can be shorter than the array; an
      // empty array gives an empty list, not null.
      try
      {
        JSONObject e = jsonObject.getJSONObject(i);
        Offer message = new Offer();
        message.fromJson(e);
        summaries.add(message);
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    setLoaded(true);
  }

  public List<Offer> getSummaries()
  {
    return summaries;
  }
}
