/*
 * Holds a name and a nested Address parsed from a JSON object, and toString writes them back as
 * JSON text under the same two keys. Parsing assigns only keys that are present and not null, so
 * absent keys keep earlier values, and the profile is marked loaded even if neither key was found.
 */
package app.profile;

import app.model.Address;
import app.records.AppBase;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppBase
{

  public String name;
  public Address address;

  /**
   * Reads the fields present in the given JSON object.
   *
   * @param jsonObject holding a JSONObject
   */

  public void parseJson(JSONObject jsonObject)
  {
    if (jsonObject.has(AppHelper.getString(26)) && !jsonObject.isNull(AppHelper.getString(26)))
    {
      try
      {
        name = jsonObject.getString(AppHelper.getString(26));
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    if (jsonObject.has(AppHelper.getString(226)) && !jsonObject.isNull(AppHelper.getString(226)))
    {
      try
      {
        JSONObject e = jsonObject.getJSONObject(AppHelper.getString(226));
        Address abstractPlugin = new Address();
        abstractPlugin.parseJson(e);
        address = abstractPlugin;
      }
      catch (JSONException e)
      {
        AppHelper.getInstance().logException(e, "");
      }
    }

    setLoaded(true);
  }

  public Address getAddress()
  {
    return address;
  }

  public String getName()
  {
    return name;
  }

  @Override
  public String toString()
  {
    JSONObject jsonObject = new JSONObject();

    try
    {
      // Null fields are left out, so a fresh profile prints as {}.
      if (name != null)
      {
        jsonObject.put(AppHelper.getString(26), name);
      }

      if (address != null)
      {
        jsonObject.put(AppHelper.getString(226), address.toJson());
      }

      return jsonObject.toString();
    }
    catch (JSONException e)
    {
      // On a JSONException the object built so far is still returned, for example the name without
      // the address.
      AppHelper.getInstance().logException(e, "");
    }

    return jsonObject.toString();
  }
}
