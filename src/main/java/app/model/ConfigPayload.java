/*
 * Holds one record read from a JSON object and writes it back with toJson, looking up each key
 * through AppHelper.text by index so that a field is read and written under the same key. fromJson
 * copies only keys that are present, so a field whose key is absent keeps its current value.
 * Nested objects are filled by Progress.parseJson and Info.fromJson. A JSONException on one field
 * is logged and the remaining fields are still processed. equals and hashCode cover the same
 * twelve fields, which keeps them consistent with each other.
 */
package app.model;

import app.records.AppHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigPayload
{
   /**
    * Also returned by getNumber.
    */
   public String name;
   public String label;
   public String code;
   public Progress header;
   public Info detail;
   public long st;
   public int count;
   /**
    * Keyed by the property names of the nested JSON object. It is created on the first parse of
    * that key and cleared, not replaced, on later parses.
    */
   public Map<String, Info> infos;
   public long expiry;
   public long updated;
   public Info input;
   public int lvl;

   public ConfigPayload()
   {
   }

   /**
    * Updates this instance in place rather than building a new one. An absent key leaves its field
    * as it was, and so does a JSON null for the first eight keys. Parsing {} into a fresh object
    * therefore leaves every reference field null and every number 0.
    */
   public void fromJson(JSONObject json)
   {
      if (json.has(AppHelper.text(144)) && !json.isNull(AppHelper.text(144)))
      {
         try
         {
            this.name = json.getString(AppHelper.text(144));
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

      if (json.has(AppHelper.text(97)) && !json.isNull(AppHelper.text(97)))
      {
         try
         {
            this.code = json.getString(AppHelper.text(97));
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
            // getJSONObject throws JSONException when the value is not an object, and the catch
            // logs it. header keeps its old value because the assignment is the last step.
            final JSONObject jsonObject = json.getJSONObject(AppHelper.text(88));
            final Progress progress = new Progress();
            progress.parseJson(jsonObject);
            this.header = progress;
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(159)) && !json.isNull(AppHelper.text(159)))
      {
         try
         {
            final JSONObject jsonObject = json.getJSONObject(AppHelper.text(159));
            final Info area = new Info();
            area.fromJson(jsonObject);
            this.detail = area;
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(158)) && !json.isNull(AppHelper.text(158)))
      {
         try
         {
            this.st = json.getLong(AppHelper.text(158));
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
            this.count = json.getInt(AppHelper.text(161));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(162)) && !json.isNull(AppHelper.text(162)))
      {
         // The map is created or emptied before the try. Once the key is present, the old entries
         // are gone even if reading the nested object then fails.
         if (this.infos == null)
         {
            this.infos = new HashMap<>();
         }
         else
         {
            this.infos.clear();
         }
         try
         {
            final JSONObject infosJson = json.getJSONObject(AppHelper.text(162));
            final Iterator<String> keys = infosJson.keys();
            // Each property name becomes a map key. If entries a, b and c are visited in that
            // order and b is not an object, a is kept, the loop stops at b, and c is left out.
            // Visiting order follows keys() and is not guaranteed.
            while (keys.hasNext())
            {
               final String key = keys.next();
               final JSONObject infoJson = infosJson.getJSONObject(key);
               final Info info = new Info();
               info.fromJson(infoJson);
               this.infos.put(key, info);
            }
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      // Only presence is checked from here on. A JSON null makes getLong throw, the catch logs it,
      // and expiry keeps its previous value.
      if (json.has(AppHelper.text(163)))
      {
         try
         {
            this.expiry = json.getLong(AppHelper.text(163));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      // Same presence-only check as expiry.
      if (json.has(AppHelper.text(164)))
      {
         try
         {
            this.updated = json.getLong(AppHelper.text(164));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(141)))
      {
         try
         {
            final JSONObject jsonObject = json.getJSONObject(AppHelper.text(141));
            final Info input = new Info();
            input.fromJson(jsonObject);
            this.input = input;
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      // As with expiry, a JSON null here is logged and lvl stays unchanged.
      if (json.has(AppHelper.text(147)))
      {
         try
         {
            this.lvl = json.getInt(AppHelper.text(147));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }
   }

   public long getStartTime()
   {
      return this.st;
   }

   public String getName()
   {
      return this.name;
   }

   /** The episode number, which the episode list is sorted by. */
   public String getNumber()
   {
      // Delegates to getName, so the value is the name string, or null when none has been parsed.
      return getName();
   }

   public long getExpiry()
   {
      return this.expiry;
   }

   /**
    * Builds a new object on each call. The three strings and the nested header, detail and input
    * objects are written only when non-null. The five numbers are always written, so a zero count
    * comes out as 0 rather than being left out.
    */
   public JSONObject toJson()
   {
      final JSONObject o = new JSONObject();
      if (this.name != null)
      {
         try
         {
            o.put(AppHelper.text(144), this.name);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (this.label != null)
      {
         try
         {
            o.put(AppHelper.text(92), this.label);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (this.code != null)
      {
         try
         {
            o.put(AppHelper.text(97), this.code);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (this.header != null)
      {
         // header.toJson runs before the try, so only the put is guarded.
         final JSONObject jsonObject = this.header.toJson();
         try
         {
            o.put(AppHelper.text(88), jsonObject);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (this.detail != null)
      {
         final JSONObject jsonObject = this.detail.toJson();
         try
         {
            o.put(AppHelper.text(159), jsonObject);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      try
      {
         o.put(AppHelper.text(158), this.st);
      }
      catch (JSONException e)
      {
         AppHelper.logger().error(e, "");
      }

      try
      {
         o.put(AppHelper.text(161), this.count);
      }
      catch (JSONException e)
      {
         AppHelper.logger().error(e, "");
      }

      if (this.infos != null)
      {
         // An empty map still produces an empty object under its key, and fromJson reads that back
         // as an empty map rather than null.
         final JSONObject infosJson = new JSONObject();
         for (Map.Entry<String, Info> stringInfoEntry : this.infos.entrySet())
         {
            final String key = stringInfoEntry.getKey();
            final Info value = stringInfoEntry.getValue();
            // Each entry has its own try, so a failing put drops only that entry and the rest are
            // still written.
            try
            {
               infosJson.put(key, value.toJson());
            }
            catch (JSONException e)
            {
               AppHelper.logger().error(e, "");
            }
         }
         try
         {
            o.put(AppHelper.text(162), infosJson);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      try
      {
         o.put(AppHelper.text(163), this.expiry);
      }
      catch (JSONException e)
      {
         AppHelper.logger().error(e, "");
      }

      try
      {
         o.put(AppHelper.text(164), this.updated);
      }
      catch (JSONException e)
      {
         AppHelper.logger().error(e, "");
      }

      if (this.input != null)
      {
         try
         {
            o.put(AppHelper.text(141), this.input.toJson());
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      try
      {
         o.put(AppHelper.text(147), this.lvl);
      }
      catch (JSONException e)
      {
         AppHelper.logger().error(e, "");
      }

      return o;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      // Compares exact classes rather than using instanceof, so a subclass instance is never equal
      // to a ConfigPayload.
      if (obj == null || ConfigPayload.class != obj.getClass())
      {
         return false;
      }
      final ConfigPayload that = (ConfigPayload) obj;
      return st == that.st && count == that.count && expiry == that.expiry && updated == that.updated && lvl == that.lvl && Objects.equals(name, that.name) && Objects.equals(label, that.label) && Objects.equals(code, that.code) && Objects.equals(header, that.header) && Objects.equals(detail, that.detail) && Objects.equals(infos, that.infos) && Objects.equals(input, that.input);
   }

   public int getCount()
   {
      return this.count;
   }

   public Info getDetail()
   {
      return this.detail;
   }

   /**
    * Returns the input field, which fromJson fills from its own key.
    */
   public Info getExtraInfo()
   {
      return this.input;
   }

   @Override
   public int hashCode()
   {
      // Hashes the same fields that equals compares, so equal payloads give equal hashes. Changing
      // any field changes the hash, so an instance stored in a hash-based collection should not be
      // mutated.
      return Objects.hash(name, label, code, header, detail, st, count, infos, expiry, updated, input, lvl);
   }

   public long getUpdated()
   {
      return this.updated;
   }

   public Progress getHeader()
   {
      return this.header;
   }

   public String getLabel()
   {
      return this.label;
   }

   public String getCode()
   {
      return this.code;
   }

   public int getLevel()
   {
      return this.lvl;
   }

   /**
    * Returns the map itself, not a copy, so changes made through it affect this object. It stays
    * null until fromJson has seen that key.
    */
   public Map <String, Info> getEntries()
   {
      return this.infos;
   }
}
