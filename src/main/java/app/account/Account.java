/*
 * Holds an account record (id, name, email, phone, address) that is filled from a JSON object or
 * copied from another instance. parseJson assigns only keys that are present and not JSON null, so
 * an absent key keeps the value the instance already had, and a wrong-typed value is logged and
 * skipped without stopping the other fields. After parsing, the record is marked loaded through
 * setLoaded(true) from AppBase, even when no key was found.
 */
package app.account;

import app.records.AppBase;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Account extends AppBase
{

  public int id;
  public String name;
  public String email;
  public String phone;
  public String address;

  public Account()
  {

  }

  /**
   * Copies the five fields one by one; the strings are shared references, which String
   * immutability permits, and a null argument throws NullPointerException.
   */
  public Account(Account account)
  {
    this.id = account.id;
    this.name = account.name;
    this.email = account.email;
    this.phone = account.phone;
    this.address = account.address;
  }

  /**
   * Reads the fields present in the given JSON object.
   *
   * @param jsonObject holding a JSONObject
   */
  public void parseJson(JSONObject jsonObject)
  {
    // Checking both has and isNull means an explicit JSON null leaves id at its previous value (0
    // on a new instance) instead of raising JSONException.
    if (jsonObject.has(AppHelper.getString(245)) && !jsonObject.isNull(AppHelper.getString(245)))
    {
      try
      {
        id = jsonObject.getInt(AppHelper.getString(245));
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    if (jsonObject.has(AppHelper.getString(25)) && !jsonObject.isNull(AppHelper.getString(25)))
    {
      try
      {
        name = jsonObject.getString(AppHelper.getString(25));
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    if (jsonObject.has(AppHelper.getString(67)) && !jsonObject.isNull(AppHelper.getString(67)))
    {
      try
      {
        email = jsonObject.getString(AppHelper.getString(67));
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    if (jsonObject.has(AppHelper.getString(185)) && !jsonObject.isNull(AppHelper.getString(185)))
    {
      try
      {
        phone = jsonObject.getString(AppHelper.getString(185));
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    if (jsonObject.has(AppHelper.getString(246)) && !jsonObject.isNull(AppHelper.getString(246)))
    {
      try
      {
        address = jsonObject.getString(AppHelper.getString(246));
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    setLoaded(true);
  }

  public int getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }
}
