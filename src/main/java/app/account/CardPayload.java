/*
 * Writes a card id and a PIN into the JSON object given to onJsonObject when isValid finds both
 * strings non-null and non-empty; otherwise it logs a message and adds nothing. The card id uses
 * the same key, AppHelper.getString(25), as the first field of the other payloads here.
 */
package app.account;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardPayload implements ResultListener
{

  public String cardId;
  public String pin;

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
      jsonObject.put(AppHelper.getString(25), cardId);
      jsonObject.put(AppHelper.getString(205), pin);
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

  public boolean isValid()
  {
    if (org.apache.commons.lang3.StringUtils.isEmpty(cardId))
    {
      return false;
    }

    return !org.apache.commons.lang3.StringUtils.isEmpty(pin);
  }
}
