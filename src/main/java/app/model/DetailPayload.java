/*
 * Collects the fields of one JSON object into a mutable bean. fromJson copies each recognised key
 * into its field and fills nested Progress, Info, TokenRecord and Badge objects through their own
 * parsers; the getters and setters then read or replace single fields. Conversion runs one way
 * only: the class has no toJson, equals or hashCode, so two instances compare by identity. A
 * JSONException on any field is logged and parsing moves on to the next key, leaving that field as
 * it was.
 */
package app.model;

import app.records.AppHelper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailPayload
{
   public int rank;
   public int total;
   public int score;
   public String summary;
   public int version;
   public int offset;
   public int limit;
   public boolean enabled;
   public boolean visible;
   public String subtitle;
   public String description;
   public TokenRecord token;
   public long timestamp;
   public Progress owner;
   /**
    * Null until the tag key is parsed or setTags is called.
    */
   public List <String> tags;
   /**
    * Starts at 0. It changes only when fromJson sees one of the two recognised strings or when
    * setMode is called.
    */
   public int mode = 0;
   public String name;
   public Info extra;
   public boolean active;
   public Badge grade;
   public String label;

   public DetailPayload()
   {
   }

   /**
    * Every key is checked for both presence and JSON null, so a missing or null value leaves its
    * field untouched. Reusing an instance therefore mixes values from the previous parse with
    * those of the new one. Several keys are shared with ConfigPayload.fromJson but land in
    * differently named fields. For example, the key read into total here is read into count there,
    * and the one read into owner here fills header there.
    */
   public void fromJson(JSONObject json)
   {
      if (json.has(AppHelper.text(91)) && !json.isNull(AppHelper.text(91)))
      {
         try
         {
            this.name = json.getString(AppHelper.text(91));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(92)) && !json.isNull(AppHelper.text(92)))
      {
         try
         {
            this.label = json.getString(AppHelper.text(92));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(94)) && !json.isNull(AppHelper.text(94)))
      {
         try
         {
            this.rank = json.getInt(AppHelper.text(94));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(161)) && !json.isNull(AppHelper.text(161)))
      {
         try
         {
            this.total = json.getInt(AppHelper.text(161));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(132)) && !json.isNull(AppHelper.text(132)))
      {
         try
         {
            this.subtitle = json.getString(AppHelper.text(132));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(133)) && !json.isNull(AppHelper.text(133)))
      {
         // The list is created or emptied before reading, so a present key always drops the old
         // tags even if the array then fails to read. With elements x, y, z where reading y
         // throws, the list ends up holding only x.
         if (this.tags == null)
         {
            this.tags = new ArrayList<>();
         }
         else
         {
            this.tags.clear();
         }
         try
         {
            final JSONArray array = json.getJSONArray(AppHelper.text(133));
            for (int i = 0; i < array.length(); i++)
            {
               final String string = array.getString(i);
               this.tags.add(string);
            }
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(93)) && !json.isNull(AppHelper.text(93)))
      {
         try
         {
            this.score = json.getInt(AppHelper.text(93));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(97)) && !json.isNull(AppHelper.text(97)))
      {
         try
         {
            this.summary = json.getString(AppHelper.text(97));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(96)) && !json.isNull(AppHelper.text(96)))
      {
         try
         {
            this.version = json.getInt(AppHelper.text(96));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(134)) && !json.isNull(AppHelper.text(134)))
      {
         try
         {
            this.offset = json.getInt(AppHelper.text(134));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(135)) && !json.isNull(AppHelper.text(135)))
      {
         try
         {
            this.limit = json.getInt(AppHelper.text(135));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(136)) && !json.isNull(AppHelper.text(136)))
      {
         try
         {
            this.enabled = json.getBoolean(AppHelper.text(136));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(95)) && !json.isNull(AppHelper.text(95)))
      {
         try
         {
            this.visible = json.getBoolean(AppHelper.text(95));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(137)) && !json.isNull(AppHelper.text(137)))
      {
         try
         {
            // Two known values map to mode 0 and 1; anything else is logged and leaves the mode unchanged
            final String event = json.getString(AppHelper.text(137));
            if (StringUtils.equals(event, AppHelper.text(138)))
            {
               this.mode = 0;
            }
            else if (StringUtils.equals(event, AppHelper.text(139)))
            {
               this.mode = 1;
            }
            else
            {
               // The looked-up text is used as a MessageFormat pattern, with the unrecognised
               // value as argument {0}.
               AppHelper.logger().warn(MessageFormat.format(AppHelper.text(140), event));
            }
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(26)) && !json.isNull(AppHelper.text(26)))
      {
         try
         {
            this.description = json.getString(AppHelper.text(26));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(88)) && !json.isNull(AppHelper.text(88)))
      {
         try
         {
            // The Progress is built in a local first, so a JSONException from getJSONObject leaves
            // owner as it was.
            final JSONObject jsonObject = json.getJSONObject(AppHelper.text(88));
            final Progress progress = new Progress();
            progress.parseJson(jsonObject);
            this.owner = progress;
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(141)) && !json.isNull(AppHelper.text(141)))
      {
         try
         {
            final JSONObject jsonObject = json.getJSONObject(AppHelper.text(141));
            final Info input = new Info();
            input.fromJson(jsonObject);
            this.extra = input;
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(142)) && !json.isNull(AppHelper.text(142)))
      {
         try
         {
            this.active = json.getBoolean(AppHelper.text(142));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(143)) && !json.isNull(AppHelper.text(143)))
      {
         try
         {
            final JSONObject jsonObject = json.getJSONObject(AppHelper.text(143));
            // TokenRecord.fromJson logs its own field errors. A nested object with one bad value
            // therefore still yields a TokenRecord with its readable fields set.
            final TokenRecord tokenRecord = new TokenRecord();
            tokenRecord.fromJson(jsonObject);
            this.token = tokenRecord;
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(232)) && !json.isNull(AppHelper.text(232)))
      {
         try
         {
            final JSONObject jsonObject = json.getJSONObject(AppHelper.text(232));
            final Badge badge = new Badge();
            badge.fromJson(jsonObject);
            this.grade = badge;
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(233)) && !json.isNull(AppHelper.text(233)))
      {
         try
         {
            this.timestamp = json.getLong(AppHelper.text(233));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }
   }

   /**
    * The setters below replace single fields directly without any checks. For object fields, the
    * passed reference is stored, not copied.
    */
   public void setSubtitle(String subtitle)
   {
      this.subtitle = subtitle;
   }

   public void setToken(TokenRecord token)
   {
      this.token = token;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public void setVisible(boolean visible)
   {
      this.visible = visible;
   }

   public void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   public void setTotal(int total)
   {
      this.total = total;
   }

   public void setTimestamp(long timestamp)
   {
      this.timestamp = timestamp;
   }

   public void setRank(int rank)
   {
      this.rank = rank;
   }

   /**
    * Stores any int, unlike fromJson, which only ever sets 0 or 1.
    */
   public void setMode(int mode)
   {
      this.mode = mode;
   }

   public void setExtra(Info input)
   {
      this.extra = input;
   }

   /**
    * Stores the caller's list itself. A later fromJson that sees the tag key clears and refills
    * that same list, so the caller's list changes too.
    */
   public void setTags(List <String> tags)
   {
      this.tags = tags;
   }

   public void setOwner(Progress owner)
   {
      this.owner = owner;
   }

   public void setLabel(String label)
   {
      this.label = label;
   }

   public void setSummary(String summary)
   {
      this.summary = summary;
   }

   public void setScore(int score)
   {
      this.score = score;
   }

   public void setLimit(int limit)
   {
      this.limit = limit;
   }

   public void setOffset(int offset)
   {
      this.offset = offset;
   }

   public boolean isActive()
   {
      return this.active;
   }

   public Badge getGrade()
   {
      return this.grade;
   }

   public String getName()
   {
      return this.name;
   }

   public int getVersion()
   {
      return this.version;
   }

   public String getSubtitle()
   {
      return this.subtitle;
   }

   public TokenRecord getToken()
   {
      return this.token;
   }

   public String getDescription()
   {
      return this.description;
   }

   public int getTotal()
   {
      return this.total;
   }

   public long getTimestamp()
   {
      return this.timestamp;
   }

   public int getRank()
   {
      return this.rank;
   }

   /**
    * Stays 0 unless fromJson saw the second recognised value or setMode stored another number.
    */
   public int getMode()
   {
      return this.mode;
   }

   public Info getExtra()
   {
      return this.extra;
   }

   /**
    * Returns the stored list itself, so callers see later changes and can make their own.
    */
   public List <String> getTags()
   {
      return this.tags;
   }

   public Progress getOwner()
   {
      return this.owner;
   }

   public String getLabel()
   {
      return this.label;
   }

   public String getSummary()
   {
      return this.summary;
   }

   public int getScore()
   {
      return this.score;
   }

   public int getLimit()
   {
      return this.limit;
   }

   public int getOffset()
   {
      return this.offset;
   }

   public boolean isVisible()
   {
      return this.visible;
   }

   public boolean isEnabled()
   {
      return this.enabled;
   }

   public void setActive(boolean active)
   {
      this.active = active;
   }

   public void setGrade(Badge grade)
   {
      this.grade = grade;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public void setVersion(int value)
   {
      this.version = value;
   }
}
