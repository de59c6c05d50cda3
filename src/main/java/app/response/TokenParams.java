/*
 * Acts as a ResultListener that writes a single token under the lookup(25) key of a given JSON
 * object.
 */
package app.response;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TokenParams implements ResultListener
{
  public String token;

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    // A null or empty token logs the lookup(112) warning and leaves the object untouched.
    if (!this.isValid())
    {
      AppHelper.logger().warn(AppHelper.lookup(112));
      return;
    }

    try
    {
      jsonObject.put(AppHelper.lookup(25), this.token);
    }
    catch (JSONException exception)
    {
      AppHelper.logger().log(exception, "");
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
    return !org.apache.commons.lang3.StringUtils.isEmpty(this.token);
  }
}
