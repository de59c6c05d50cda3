/*
 * Acts as a ResultListener that writes deviceId and platform into a given JSON object, and does so
 * only when both are non-empty.
 */
package app.paging;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceParams implements ResultListener
{
  public String deviceId;
  public String platform;

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    // When either field is null or empty, the lookup(112) warning is logged and nothing is
    // written, so the object stays as it was.
    if (!this.isValid())
    {
      AppHelper.logger().warn(AppHelper.lookup(112));
      return;
    }

    try
    {
      jsonObject.put(AppHelper.lookup(25), this.deviceId);
      jsonObject.put(AppHelper.lookup(168), this.platform);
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
    return !(org.apache.commons.lang3.StringUtils.isEmpty(this.deviceId) || org.apache.commons.lang3.StringUtils.isEmpty(this.platform));
  }
}
