/*
 * Holds one remote configuration record and fills it from a JSON object. parse reads eight keys
 * whose names come from AppHelper.lookup into the same public fields that the getters and setters
 * expose. A key is read only when it is present and not JSON null, so an absent key leaves its
 * field unchanged, and a fresh instance keeps null, 0 or false. A JSONException on one key is
 * logged and parsing moves on to the next key, so one bad value does not discard the others.
 */
package app.model;

import app.records.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig
{
  public boolean enabled;
  public String url;
  public String imageUrl;
  public String id;
  public List<String> tags;
  public String title;
  public String description;
  public long timestamp;

  /**
   * Can be called again on the same instance to lay a second object over the first, because only
   * the keys present in that object overwrite fields.
   */
  public void parse(JSONObject jsonObject)
  {
    if (jsonObject.has(AppHelper.lookup(60)) && !jsonObject.isNull(AppHelper.lookup(60)))
    {
      try
      {
        this.title = jsonObject.getString(AppHelper.lookup(60));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(61)) && !jsonObject.isNull(AppHelper.lookup(61)))
    {
      try
      {
        this.description = jsonObject.getString(AppHelper.lookup(61));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(62)) && !jsonObject.isNull(AppHelper.lookup(62)))
    {
      try
      {
        this.timestamp = jsonObject.getLong(AppHelper.lookup(62));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(63)) && !jsonObject.isNull(AppHelper.lookup(63)))
    {
      try
      {
        this.enabled = jsonObject.getBoolean(AppHelper.lookup(63));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(64)) && !jsonObject.isNull(AppHelper.lookup(64)))
    {
      try
      {
        this.url = jsonObject.getString(AppHelper.lookup(64));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(65)) && !jsonObject.isNull(AppHelper.lookup(65)))
    {
      try
      {
        this.imageUrl = jsonObject.getString(AppHelper.lookup(65));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(26)) && !jsonObject.isNull(AppHelper.lookup(26)))
    {
      try
      {
        this.id = jsonObject.getString(AppHelper.lookup(26));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(66)) && !jsonObject.isNull(AppHelper.lookup(66)))
    {
      try
      {
        // The array is fetched before the list is touched, so a value that is not an array throws
        // here and leaves the previous tags as they were.
        JSONArray jsonArray = jsonObject.getJSONArray(AppHelper.lookup(66));

        // The existing list is reused rather than replaced, so a list handed in through setTags or
        // returned by getTags is cleared and refilled in place.
        if (this.tags == null) this.tags = new ArrayList<>();
        else this.tags.clear();

        // If reading an element throws, the loop stops there and tags keeps the elements added
        // before it; for a three-element array whose second element fails, tags holds one entry.
        for (int i = 0; i < jsonArray.length(); i++) this.tags.add(jsonArray.getString(i));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }
  }

  public boolean isEnabled()
  {
    return enabled;
  }

  public String getUrl()
  {
    return url;
  }

  public String getImageUrl()
  {
    return imageUrl;
  }

  public String getId()
  {
    return id;
  }

  public List<String> getTags()
  {
    return tags;
  }

  public String getTitle()
  {
    return title;
  }

  public String getDescription()
  {
    return description;
  }

  public long getTimestamp()
  {
    return timestamp;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setImageUrl(String imageUrl)
  {
    this.imageUrl = imageUrl;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  /**
   * Stores the caller's list itself, so later changes made by parse are seen through that same
   * reference.
   */
  public void setTags(List<String> tags)
  {
    this.tags = tags;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }
}
