/*
 * Holds a token string and a long expiry read from a JSON object. fromJson sets each field only
 * when its key is present and not null, and a JSONException on one field is logged without
 * stopping the other.
 */
package app.model;

import app.records.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRecord
{
   public String token;
   public long expiry;

   /**
    * A missing key keeps the current value, so expiry stays 0 on a fresh record.
    */
   public void fromJson(JSONObject json)
   {
      if (json.has(AppHelper.text(144)) && !json.isNull(AppHelper.text(144)))
      {
         try
         {
            this.token = json.getString(AppHelper.text(144));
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
            this.expiry = json.getLong(AppHelper.text(145));
         }
         catch (JSONException e)
         {
            AppHelper.logger().error(e, "");
         }
      }
   }

   public void setToken(String token)
   {
      this.token = token;
   }

   public void setExpiry(long expiry)
   {
      this.expiry = expiry;
   }

   public String getToken()
   {
      return this.token;
   }

   public long getExpiry()
   {
      return this.expiry;
   }
}
