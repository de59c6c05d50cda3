/*
 * Adds the enabled flag to the JSON object given to onJsonObject only when level is below 7 and
 * enabled is true, so any value written is true.
 */
package app.items;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlagPayload implements ResultListener
{

  public int level;
  public boolean enabled;

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    // Level 6 writes the flag; level 7 or above returns without logging.
    if (level >= 7 || !enabled)
    {
      return;
    }

    try
    {
      jsonObject.put(AppHelper.getString(216), enabled);
    }
    catch (JSONException e)
    {
      AppHelper.getInstance().logException(e, "");
    }
  }

  @Override
  public void onJsonArray(JSONArray jsonArray)
  {
  }

  @Override
  public boolean isCancelled()
  {
    return false;
  }
}
