/*
 * Parses a JSON object into one nested Message, kept in data, and marks the item loaded.
 */
package app.items;

import app.model.Message;
import app.records.AppBase;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Item extends AppBase
{

  public Message data;

  /**
   * Reads the fields present in the given JSON object.
   *
   * @param jsonObject holding a JSONObject
   */
  public void parseJson(JSONObject jsonObject)
  {
    // read but not kept
    if (jsonObject.has(AppHelper.getString(73)) && !jsonObject.isNull(AppHelper.getString(73)))
    {
      try
      {
        // The result is discarded; a value that is not a boolean still raises JSONException, which
        // is logged while parsing continues.
        jsonObject.getBoolean(AppHelper.getString(73));
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    if (jsonObject.has(AppHelper.getString(74)) && !jsonObject.isNull(AppHelper.getString(74)))
    {
      try
      {
        // If the key is missing, null or not an object, data keeps its earlier value, which is
        // null on a fresh instance.
        JSONObject e = jsonObject.getJSONObject(AppHelper.getString(74));
        Message message = new Message();
        message.fromJson(e);
        data = message;
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    setLoaded(true);
  }

  public Message getData()
  {
    return data;
  }
}
