/*
 * Adds a single id string to the JSON object handed to onJsonObject under the key from
 * AppHelper.getString(25). A null or empty id fails isValid, so the object is left as it was and a
 * message is logged; array callbacks do nothing.
 */
package app.account;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdPayload implements ResultListener
{

  public String id;

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    if (!isValid())
    {
      AppHelper.getInstance().log(AppHelper.getString(112));
      return;
    }

    try
    {
      jsonObject.put(AppHelper.getString(25), id);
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

  public boolean isValid()
  {
    if (org.apache.commons.lang3.StringUtils.isEmpty(id))
    {
      return false;
    }

    return true;
  }
}
