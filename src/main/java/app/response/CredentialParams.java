/*
 * Acts as a ResultListener that writes key and secret into a given JSON object, and only when both
 * are non-empty.
 */
package app.response;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CredentialParams implements ResultListener
{
  public String key;
  public String secret;

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    // A missing field logs the lookup(238) warning rather than the lookup(112) one that the other
    // parameter classes use, and nothing is written.
    if (!this.hasRequiredFields())
    {
      AppHelper.logger().warn(AppHelper.lookup(238));
      return;
    }

    try
    {
      jsonObject.put(AppHelper.lookup(25), this.key);
    }
    catch (JSONException exception)
    {
      AppHelper.logger().log(exception, "");
    }

    // Each put has its own try, so a failure while writing key still lets secret be written.
    try
    {
      jsonObject.put(AppHelper.lookup(175), this.secret);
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

  public final boolean hasRequiredFields()
  {
    return !(org.apache.commons.lang3.StringUtils.isEmpty(this.key) || org.apache.commons.lang3.StringUtils.isEmpty(this.secret));
  }

  @Override
  public boolean isCancelled()
  {
    return false;
  }
}
