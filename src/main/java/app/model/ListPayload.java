/*
 * Converts a titled list of items between JSON and objects. fromJson reads a title string and an
 * array of objects, and the nested ListItem parses each object into four ints; toJson writes them
 * back under the same keys. equals and hashCode in both classes cover every field, and the list
 * comparison takes element order into account.
 */
package app.model;

import app.records.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPayload
{
   public String title;
   public List <ListItem> items;

   /**
    * Absent or null keys leave the current title and items as they are.
    */
   public void fromJson(JSONObject json)
   {
      if (json.has(AppHelper.text(153)) && !json.isNull(AppHelper.text(153)))
      {
         try
         {
            this.title = json.getString(AppHelper.text(153));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (json.has(AppHelper.text(154)) && !json.isNull(AppHelper.text(154)))
      {
         // items is created or emptied before the array is read. If element 2 of [o0, o1, o2] is
         // not an object, the list keeps only o0 and o1.
         if (this.items == null)
         {
            this.items = new ArrayList<>();
         }
         else
         {
            this.items.clear();
         }

         try
         {
            final JSONArray array = json.getJSONArray(AppHelper.text(154));
            for (int i = 0; i < array.length(); i++)
            {
               final JSONObject object = array.getJSONObject(i);
               final ListItem item = new ListItem();
               item.fromJson(object);
               this.items.add(item);
            }
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }
   }

   public String getTitle()
   {
      return this.title;
   }

   /**
    * Leaves items out when the list is null or empty. A fresh instance parsed from the output of
    * an empty list therefore has null items instead of an empty list, and the two do not compare
    * equal.
    */
   public JSONObject toJson()
   {
      final JSONObject o = new JSONObject();

      if (this.title != null)
      {
         try
         {
            o.put(AppHelper.text(153), this.title);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      if (this.items != null && !this.items.isEmpty())
      {
         final JSONArray array = new JSONArray();

         for (ListItem i : this.items)
         {
            // Null elements are skipped, so the written array can be shorter than the list: [a,
            // null, b] produces two objects.
            if (i == null)
               continue;

            final JSONObject item = i.toJson();
            array.put(item);
         }

         try
         {
            o.put(AppHelper.text(154), array);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }

      return o;
   }

   public List <ListItem> getItems()
   {
      return this.items;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
      {
         return true;
      }
      if (obj == null || ListPayload.class != obj.getClass())
      {
         return false;
      }
      final ListPayload that = (ListPayload) obj;
      // List.equals compares elements pairwise in order using ListItem.equals, so the same items
      // in a different order are unequal.
      return Objects.equals(title, that.title) && Objects.equals(items, that.items);
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(title, items);
   }

   /**
    * One element of the list, holding four ints that stay 0 when their keys are missing.
    */
   public static class ListItem
   {
      public int startValue;
      public int endValue;
      public int weight;
      public int priority;

      /**
       * Each of the four ints is read separately, so one bad value is logged and the other three
       * are still taken.
       */
      public void fromJson(JSONObject json)
      {
         if (json.has(AppHelper.text(149)) && !json.isNull(AppHelper.text(149)))
         {
            try
            {
               this.startValue = json.getInt(AppHelper.text(149));
            }
            catch (JSONException e)
            {
               AppHelper.logger().error(e, "");
            }
         }

         if (json.has(AppHelper.text(150)) && !json.isNull(AppHelper.text(150)))
         {
            try
            {
               this.endValue = json.getInt(AppHelper.text(150));
            }
            catch (JSONException e)
            {
               AppHelper.logger().error(e, "");
            }
         }

         if (json.has(AppHelper.text(151)) && !json.isNull(AppHelper.text(151)))
         {
            try
            {
               this.weight = json.getInt(AppHelper.text(151));
            }
            catch (JSONException e)
            {
               AppHelper.logger().error(e, "");
            }
         }

         if (json.has(AppHelper.text(152)) && !json.isNull(AppHelper.text(152)))
         {
            try
            {
               this.priority = json.getInt(AppHelper.text(152));
            }
            catch (JSONException e)
            {
               AppHelper.logger().error(e, "");
            }
         }
      }

      /**
       * Always writes all four ints, zeros included. Reading this output back with fromJson on a
       * fresh item gives an item equal to this one.
       */
      public JSONObject toJson()
      {
         final JSONObject o = new JSONObject();

         try
         {
            o.put(AppHelper.text(149), this.startValue);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }

         try
         {
            o.put(AppHelper.text(150), this.endValue);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }

         try
         {
            o.put(AppHelper.text(151), this.weight);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }

         try
         {
            o.put(AppHelper.text(152), this.priority);
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }

         return o;
      }

      public int getStartValue()
      {
         return this.startValue;
      }

      public int getEndValue()
      {
         return this.endValue;
      }

      public int getWeight()
      {
         return this.weight;
      }

      @Override
      public boolean equals(Object obj)
      {
         if (this == obj)
         {
            return true;
         }
         if (obj == null || ListItem.class != obj.getClass())
         {
            return false;
         }
         final ListItem listItem = (ListItem) obj;
         return startValue == listItem.startValue && endValue == listItem.endValue && weight == listItem.weight && priority == listItem.priority;
      }

      public int getPriority()
      {
         return this.priority;
      }

      @Override
      public int hashCode()
      {
         // Hashes the same four fields that equals compares.
         return Objects.hash(startValue, endValue, weight, priority);
      }
   }

}
