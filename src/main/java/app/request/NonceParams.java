/*
 * Acts as a ResultListener that adds a random integer under the lookup(42) key of a given JSON
 * object, with no validation step.
 */
package app.request;

import app.net.ResultListener;
import app.records.AppHelper;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NonceParams implements ResultListener
{
  public final int nonce;

  public NonceParams()
  {
    // Drawn once per instance from the full int range, negatives included, so each onJsonObject
    // call on one instance writes the same number.
    this.nonce = new SecureRandom().nextInt();
  }

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    try
    {
      jsonObject.put(AppHelper.lookup(42), this.nonce);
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
}
