/*
 * Holds one list of Banner items read from a JSON object, together with the hasMore flag and a
 * cursor string. parse reads each key only when it is present and not null, logs a JSONException
 * on any key and carries on, then marks the model parsed.
 */
package app.paging;

import app.model.Banner;
import app.records.AppHelper;
import app.records.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListResponse extends BaseModel
{
  public List<Banner> items;
  public boolean hasMore;
  public String cursor;

  /**
   * Fields whose keys are missing keep their earlier values, so parsing another object into the
   * same instance overwrites cursor and hasMore only when that object carries them.
   */
  public void parse(JSONObject jsonObject)
  {
    if (jsonObject.has(AppHelper.lookup(98)) && !jsonObject.isNull(AppHelper.lookup(98)))
    {
      try
      {
        this.hasMore = jsonObject.getBoolean(AppHelper.lookup(98));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    // The value is read but not kept
    if (jsonObject.has(AppHelper.lookup(75)) && !jsonObject.isNull(AppHelper.lookup(75)))
    {
      try
      {
        jsonObject.getInt(AppHelper.lookup(75));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    // The value is read but not kept
    if (jsonObject.has(AppHelper.lookup(76)) && !jsonObject.isNull(AppHelper.lookup(76)))
    {
      try
      {
        jsonObject.getInt(AppHelper.lookup(76));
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
        this.cursor = jsonObject.getString(AppHelper.lookup(26));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(170)) && !jsonObject.isNull(AppHelper.lookup(170)))
    {
      // The list is emptied before the array is fetched, so a value that is not an array leaves
      // items empty. A list set through setItems is cleared in place.
      if (this.items == null) this.items = new ArrayList<>();
      else this.items.clear();

      try
      {
        JSONArray jsonArray = jsonObject.getJSONArray(AppHelper.lookup(170));

        for (int i = 0; i < jsonArray.length(); i++)
        {
          // An element that is not an object ends the loop, and items keeps the Banners built
          // before it; for [object, 5, object], items holds one Banner.
          JSONObject flightObject = jsonArray.getJSONObject(i);

          Banner banner = new Banner();

          banner.parseJson(flightObject);

          this.items.add(banner);
        }
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    this.setParsed(true);
  }

  public List<Banner> getItems()
  {
    return items;
  }

  public String getCursor()
  {
    return cursor;
  }

  public boolean isHasMore()
  {
    return hasMore;
  }

  public void setItems(List<Banner> items)
  {
    this.items = items;
  }

  public void setHasMore(boolean hasMore)
  {
    this.hasMore = hasMore;
  }

  public void setCursor(String cursor)
  {
    this.cursor = cursor;
  }

  public void setLimit(int limit)
  {
  }

  public void setOffset(int offset)
  {
  }
}
