/*
 * Adds a token and a send flag to the JSON object given to onJsonObject when the token is
 * non-empty; otherwise the object is left unchanged and, unlike the validated payloads, nothing is
 * logged. The flag defaults to false.
 */
package app.items;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload implements ResultListener
{

  public String token;
  public boolean sendFlag;

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    if (!org.apache.commons.lang3.StringUtils.isEmpty(token))
    {
      try
      {
        jsonObject.put(AppHelper.getString(25), token);
        jsonObject.put(AppHelper.getString(216), sendFlag);
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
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
