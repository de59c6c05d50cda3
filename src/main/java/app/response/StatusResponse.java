/*
 * Reads one boolean from the lookup(39) key into active, the same key that FlagResponse reads into
 * flag, then marks the model parsed.
 */
package app.response;

import app.records.AppHelper;
import app.records.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends BaseModel
{
  public boolean active;

  public void parse(JSONObject jsonObject)
  {
    // An absent or null key leaves active at its previous value, which is false on a fresh
    // instance.
    if (jsonObject.has(AppHelper.lookup(39)) && !jsonObject.isNull(AppHelper.lookup(39)))
    {
      try
      {
        this.active = jsonObject.getBoolean(AppHelper.lookup(39));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    this.setParsed(true);
  }

  public boolean isActive()
  {
    return active;
  }
}
