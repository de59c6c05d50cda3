/*
 * Holds a string key plus start and end longs, and converts them to and from a JSON object.
 * fromJson sets each field only when its key is present and not null. toJson writes the key only
 * when it is non-null but always writes both numbers, so missing times come out as 0.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageRecord
{
   public String key;
   public long start;
   public long end;

   public UsageRecord()
   {

   }

   /**
    * Uses the same two key lookups as TokenRecord.fromJson for key and start, plus a third lookup
    * for end.
    */
   public void fromJson(JSONObject json)
   {
      if (json.has(AppHelper.text(144)) && !json.isNull(AppHelper.text(144)))
      {
         try
         {
            this.key = json.getString(AppHelper.text(144));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(145)) && !json.isNull(AppHelper.text(145)))
      {
         try
         {
            this.start = json.getLong(AppHelper.text(145));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(165)) && !json.isNull(AppHelper.text(165)))
      {
         try
         {
            this.end = json.getLong(AppHelper.text(165));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }
   }

   public String getKey()
   {
      return this.key;
   }

   /**
    * Reading this output back with fromJson on a fresh record restores all three fields. A null
    * key is left out and reads back as null.
    */
   public JSONObject toJson()
   {
      final JSONObject o = new JSONObject();

      if (this.key != null)
      {
         try
         {
            o.put(AppHelper.text(144), this.key);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      try
      {
         o.put(AppHelper.text(145), this.start);
      }
      catch (JSONException e)
      {
         AppHelper.logger().error(e, "");
      }

      try
      {
         o.put(AppHelper.text(165), this.end);
      }
      catch (JSONException e)
      {
         AppHelper.logger().error(e, "");
      }

      return o;
   }

   public long getStart()
   {
      return this.start;
   }

   public long getEnd()
   {
      return this.end;
   }
}
