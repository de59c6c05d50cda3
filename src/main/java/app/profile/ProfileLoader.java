package app.profile;

import app.net.BaseRequest;
import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose response text is read as one JSON object into a Profile.
 */
public class ProfileLoader extends BaseRequest<Profile>
{

  /**
   * Creates the request for the given listener.
   *
   * @param listener passed on to the request
   */
  public ProfileLoader(ResultListener listener)
  {
    // The true flag is passed to the base request unchanged.
    super(32, listener, true);

  }

  /**
   * Parses the response text into a Profile.
   *
   * @param jsonObject the response text
   * @return Profile object
   */
  @Override
  public Profile parseResponse(String jsonObject)
  {
    // On invalid JSON a Profile is still returned, with no fields set and not marked loaded.
    Profile request = new Profile();

    try
    {
      request.parseJson(new JSONObject(jsonObject));
    }
    catch (JSONException e)
    {
      AppHelper.getInstance().logException(e, "");
    }

    return request;
  }
}
