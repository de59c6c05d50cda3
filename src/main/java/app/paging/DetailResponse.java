/*
 * Holds one detail record read from a JSON object. parse walks a fixed set of keys named by
 * AppHelper.lookup and fills the scalar fields. It builds Progress objects for cover and entries,
 * a Badge for info and a string list for aliases, then marks the model parsed. A key is read only
 * when it is present and not JSON null, and a JSONException on one key is logged without stopping
 * the rest. When the entries key is present, the entries are sorted by the number in their rank,
 * and mode is mapped from a string to 0 or 1.
 */
package app.paging;

import app.model.Badge;
import app.model.Progress;
import app.records.AppHelper;
import app.records.BaseModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailResponse extends BaseModel
{
  public String code;
  public String label;
  public String subtitle;
  public String url;
  public String kind;
  public int count;
  public int level;
  /**
   * Set to 0 or 1 by parse from the lookup(137) key; an unrecognised string leaves the previous
   * value in place.
   */
  public int mode;
  public int priority;
  public boolean active;
  public boolean hidden;
  public boolean featured;
  /**
   * Both lists are reused across parse calls and cleared in place when their key is present.
   */
  public List<String> aliases;
  public List<Progress> entries;
  public Progress cover;
  public Badge info;
  public long expiry;

  /**
   * Fields whose keys are absent or null keep their previous values, so a second call lays new
   * values over the old ones rather than resetting them. setParsed(true) runs after any per-key
   * JSONException has been logged, so it marks that parse finished, not that every key was read.
   */
  public void parse(JSONObject jsonObject)
  {
    if (jsonObject.has(AppHelper.lookup(168)) && !jsonObject.isNull(AppHelper.lookup(168)))
    {
      try
      {
        this.label = jsonObject.getString(AppHelper.lookup(168));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(92)) && !jsonObject.isNull(AppHelper.lookup(92)))
    {
      try
      {
        this.subtitle = jsonObject.getString(AppHelper.lookup(92));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(94)) && !jsonObject.isNull(AppHelper.lookup(94)))
    {
      try
      {
        this.count = jsonObject.getInt(AppHelper.lookup(94));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(132)) && !jsonObject.isNull(AppHelper.lookup(132)))
    {
      try
      {
        this.kind = jsonObject.getString(AppHelper.lookup(132));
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
        // The lookup(26) key fills url here, while RemoteConfig stores it in id and ListResponse
        // stores it in cursor.
        this.url = jsonObject.getString(AppHelper.lookup(26));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(88)) && !jsonObject.isNull(AppHelper.lookup(88)))
    {
      try
      {
        // The Progress is fully built before it is assigned to cover, so a JSONException while
        // reading the nested object leaves the previous cover in place.
        JSONObject progressObject = jsonObject.getJSONObject(AppHelper.lookup(88));

        Progress progress = new Progress();

        progress.parseJson(progressObject);

        this.cover = progress;
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(133)) && !jsonObject.isNull(AppHelper.lookup(133)))
    {
      // Unlike tags in RemoteConfig, this list is cleared before the array is fetched, so a value
      // that is not an array leaves aliases empty rather than unchanged.
      if (this.aliases == null) this.aliases = new ArrayList<String>();
      else this.aliases.clear();

      try
      {
        JSONArray jsonArray = jsonObject.getJSONArray(AppHelper.lookup(133));

        // A failing element stops the loop, and the strings added before it are kept.
        for (int i = 0; i < jsonArray.length(); i++) this.aliases.add(jsonArray.getString(i));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(97)) && !jsonObject.isNull(AppHelper.lookup(97)))
    {
      try
      {
        this.code = jsonObject.getString(AppHelper.lookup(97));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(161)) && !jsonObject.isNull(AppHelper.lookup(161)))
    {
      try
      {
        this.level = jsonObject.getInt(AppHelper.lookup(161));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(137)) && !jsonObject.isNull(AppHelper.lookup(137)))
    {
      try
      {
        String value = jsonObject.getString(AppHelper.lookup(137));

        // StringUtils.equals compares without failing on null. The value matching lookup(138)
        // gives mode 0 and the one matching lookup(139) gives mode 1. Any other string is
        // formatted into the lookup(140) pattern with MessageFormat and logged as a warning, and
        // mode keeps its previous value, which is 0 on a fresh instance.
        if (StringUtils.equals(value, AppHelper.lookup(138))) this.mode = 0;
        else if (StringUtils.equals(value, AppHelper.lookup(139))) this.mode = 1;
        else AppHelper.logger().warn(MessageFormat.format(AppHelper.lookup(140), value));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(136)) && !jsonObject.isNull(AppHelper.lookup(136)))
    {
      try
      {
        this.hidden = jsonObject.getBoolean(AppHelper.lookup(136));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(95)) && !jsonObject.isNull(AppHelper.lookup(95)))
    {
      try
      {
        this.featured = jsonObject.getBoolean(AppHelper.lookup(95));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(169)) && !jsonObject.isNull(AppHelper.lookup(169)))
    {
      try
      {
        this.priority = jsonObject.getInt(AppHelper.lookup(169));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(171)) && !jsonObject.isNull(AppHelper.lookup(171)))
    {
      // As with aliases, the list is emptied before reading, so a value that is not an array
      // leaves entries empty.
      if (this.entries == null) this.entries = new ArrayList<Progress>();
      else this.entries.clear();

      try
      {
        JSONArray jsonArray = jsonObject.getJSONArray(AppHelper.lookup(171));

        for (int i = 0; i < jsonArray.length(); i++)
        {
          // An element that is not an object stops the loop, and entries then holds the Progress
          // objects built before it.
          JSONObject progressObject = jsonArray.getJSONObject(i);

          Progress progress = new Progress();

          progress.parseJson(progressObject);

          this.entries.add(progress);
        }
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }

      // Orders entries by the leading number of their rank
      Collections.sort(this.entries, (p1, p2) ->
      {
        // The sort runs after the try block, so it also orders a list that was only partly filled.
        String value1 = p1.getRank();
        String value2 = p2.getRank();

        // String.split treats the lookup(243) text as a regular expression, and index 0 is the
        // text before the first match, or the whole rank when there is no match.
        String id1 = value1.split(AppHelper.lookup(243))[0];
        String id2 = value2.split(AppHelper.lookup(243))[0];

        // Comparing parsed integers gives numeric order: leading parts 3 and 12 compare as 3 < 12,
        // so 3 comes first, whereas plain string comparison would put 12 first. Collections.sort
        // is stable, so entries with equal leading numbers keep their order from the array.
        return Integer.compare(Integer.parseInt(id1), Integer.parseInt(id2));
      });
    }

    if (jsonObject.has(AppHelper.lookup(142)) && !jsonObject.isNull(AppHelper.lookup(142)))
    {
      try
      {
        this.active = jsonObject.getBoolean(AppHelper.lookup(142));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(232)) && !jsonObject.isNull(AppHelper.lookup(232)))
    {
      try
      {
        JSONObject badgeObject = jsonObject.getJSONObject(AppHelper.lookup(232));

        Badge badge = new Badge();

        // info is set before fromJson runs, so if fromJson throws a JSONException the field still
        // refers to the new, partly filled Badge; cover, by contrast, is assigned last.
        this.info = badge;

        badge.fromJson(badgeObject);
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    if (jsonObject.has(AppHelper.lookup(233)) && !jsonObject.isNull(AppHelper.lookup(233)))
    {
      try
      {
        this.expiry = jsonObject.getLong(AppHelper.lookup(233));
      }
      catch (JSONException exception)
      {
        AppHelper.logger().log(exception, "");
      }
    }

    this.setParsed(true);
  }

  public Badge getInfo()
  {
    return info;
  }

  public String getKind()
  {
    return kind;
  }

  public int getMode()
  {
    return mode;
  }

  public String getLabel()
  {
    return label;
  }

  public String getUrl()
  {
    return url;
  }

  public int getLevel()
  {
    return level;
  }

  public int getPriority()
  {
    return priority;
  }

  public List<Progress> getEntries()
  {
    return entries;
  }

  public long getExpiry()
  {
    return expiry;
  }

  public int getCount()
  {
    return count;
  }

  public List<String> getAliases()
  {
    return aliases;
  }

  public Progress getCover()
  {
    return cover;
  }

  public String getSubtitle()
  {
    return subtitle;
  }

  public String getCode()
  {
    return code;
  }

  public boolean isActive()
  {
    return active;
  }

  public boolean isFeatured()
  {
    return featured;
  }

  public boolean isHidden()
  {
    return hidden;
  }

  public void setKind(String kind)
  {
    this.kind = kind;
  }

  public void setMode(int mode)
  {
    this.mode = mode;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setFeatured(boolean featured)
  {
    this.featured = featured;
  }

  public void setHidden(boolean hidden)
  {
    this.hidden = hidden;
  }

  public void setLevel(int level)
  {
    this.level = level;
  }

  public void setPriority(int priority)
  {
    this.priority = priority;
  }

  /**
   * Stores the given list itself, and a later parse that sees the entries key clears and refills
   * that list in place.
   */
  public void setEntries(List<Progress> entries)
  {
    this.entries = entries;
  }

  public void setExpiry(long expiry)
  {
    this.expiry = expiry;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public void setAliases(List<String> aliases)
  {
    this.aliases = aliases;
  }

  public void setCover(Progress cover)
  {
    this.cover = cover;
  }

  public void setSubtitle(String subtitle)
  {
    this.subtitle = subtitle;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public void setInfo(Badge info)
  {
    this.info = info;
  }
}
