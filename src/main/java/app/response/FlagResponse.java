/*
 * Reads one boolean from the lookup(39) key of a JSON object into flag, then marks the model
 * parsed.
 */
package app.response;

import app.records.AppHelper;
import app.records.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagResponse extends BaseModel
{
  public boolean flag;

  public void parse(JSONObject jsonObject)
  {
    // An absent or null key leaves flag at its previous value, which is false on a fresh instance,
    // and setParsed(true) still runs.
    if (jsonObject.has(AppHelper.lookup(39)) && !jsonObject.isNull(AppHelper.lookup(39)))
    {
      try
      {
        this.flag = jsonObject.getBoolean(AppHelper.lookup(39));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    this.setParsed(true);
  }

  public boolean isFlag()
  {
    return flag;
  }
}
