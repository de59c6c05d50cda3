/*
 * Acts as a ResultListener that writes name, type and email, plus nickname and tags when they are
 * set, into a given JSON object after checking the required fields.
 */
package app.response;

import app.net.ResultListener;
import app.records.AppHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileParams implements ResultListener
{
  public String name;
  public String nickname;
  public String email;
  public int type;
  public List<String> tags;

  @Override
  public void onJsonObject(JSONObject jsonObject)
  {
    if (!this.isValid())
    {
      AppHelper.logger().warn(AppHelper.lookup(112));
      return;
    }

    // One try covers every put, so a JSONException stops the remaining writes.
    try
    {
      jsonObject.put(AppHelper.lookup(25), this.name);
      jsonObject.put(AppHelper.lookup(172), this.type);

      if (!org.apache.commons.lang3.StringUtils.isEmpty(this.nickname)) jsonObject.put(AppHelper.lookup(4), this.nickname);

      jsonObject.put(AppHelper.lookup(173), this.email);

      // Tags are sent only when the list is non-null and non-empty, copied in list order into a
      // new JSONArray, so an empty list leaves the key out.
      if (this.tags != null && !this.tags.isEmpty())
      {
        JSONArray jsonArray = new JSONArray();

        for (String tag : this.tags) jsonArray.put(tag);

        jsonObject.put(AppHelper.lookup(174), jsonArray);
      }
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

  /**
   * Only types 0 to 3 pass; a type of 4 or -1 makes isValid false, and then nothing is written.
   */
  public boolean isValidType()
  {
    return (this.type == 0 || this.type == 1 || this.type == 2 || this.type == 3);
  }

  public boolean isValid()
  {
    return !(org.apache.commons.lang3.StringUtils.isEmpty(this.name) || !this.isValidType() || org.apache.commons.lang3.StringUtils.isEmpty(this.email));
  }
}
