/*
 * Acts as a ResultListener that writes key, page number and page size into a given JSON object,
 * starting from page 1 with 20 per page.
 */
package app.paging;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagingParams implements ResultListener
{
  public String key;
  public int pageNumber = 1;
  public int pageSize = 20;

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    // Nothing is written unless key is non-empty and both numbers are positive; otherwise only the
    // lookup(112) warning is logged.
    if (!this.isValid())
    {
      AppHelper.logger().warn(AppHelper.lookup(112));
      return;
    }

    // All three puts share one try, so a JSONException on one of them skips the puts after it.
    try
    {
      jsonObject.put(AppHelper.lookup(25), this.key);
      jsonObject.put(AppHelper.lookup(75), this.pageNumber);
      jsonObject.put(AppHelper.lookup(76), this.pageSize);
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
    return !(org.apache.commons.lang3.StringUtils.isEmpty(this.key) || this.pageNumber <= 0 || this.pageSize <= 0);
  }
}
