/*
 * Writes an account id, a numeric type, a reference and a confirmed flag into the JSON object
 * given to onJsonObject. isValid requires a non-empty accountId and reference and a type accepted
 * by isTypeValid; if any check fails, nothing is written and a message is logged.
 */
package app.account;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferPayload implements ResultListener
{

  public String accountId;
  public int type;
  public boolean confirmed;
  public String reference;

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
      jsonObject.put(AppHelper.getString(25), accountId);
      jsonObject.put(AppHelper.getString(191), type);
      jsonObject.put(AppHelper.getString(222), reference);
      jsonObject.put(AppHelper.getString(216), confirmed);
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

  /**
   * Only 0 and 1 pass; any other int, for example 2 or -1, falls out of the switch to false.
   */
  public boolean isTypeValid()
  {
    switch (type)
    {
      case 0:
      case 1:
        return true;
    }

    return false;
  }

  public boolean isValid()
  {
    if (org.apache.commons.lang3.StringUtils.isEmpty(accountId))
    {
      return false;
    }

    if (org.apache.commons.lang3.StringUtils.isEmpty(reference))
    {
      return false;
    }

    return isTypeValid();
  }
}
