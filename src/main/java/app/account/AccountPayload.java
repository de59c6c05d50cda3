/*
 * Fills the JSON object passed to onJsonObject with a name, a send flag and an email, but only
 * when isValid finds both strings non-null and non-empty; otherwise it logs a message and adds
 * nothing.
 */
package app.account;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountPayload implements ResultListener
{

  public String name;
  public String email;
  /**
   * Defaults to false, so false is written unless a caller sets it.
   */
  public boolean sendFlag = false;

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
      jsonObject.put(AppHelper.getString(25), name);
      jsonObject.put(AppHelper.getString(216), sendFlag);
      jsonObject.put(AppHelper.getString(244), email);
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

  public boolean isValid()
  {
    if (org.apache.commons.lang3.StringUtils.isEmpty(name))
    {
      return false;
    }

    return !org.apache.commons.lang3.StringUtils.isEmpty(email);
  }

  @Override
  public boolean isCancelled()
  {
    return false;
  }
}
