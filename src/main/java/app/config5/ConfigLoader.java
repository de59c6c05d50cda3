/*
 * Keeps one Card configuration as a JSON string in private SharedPreferences and fetches a fresh
 * one from the remote nonce config call, acting as a LoadTask over ConfigRequest. readLocal and
 * saveLocal use the same preferences file and key, so what saveLocal writes is what readLocal
 * parses back. loadDefault returns that stored copy.
 */
package app.config5;

import android.content.Context;
import android.content.SharedPreferences;

import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.Card;
import app.records.RecordLoaders;
import app.request.ConfigResponse;
import app.request.NonceParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader extends LoadTask<ConfigRequest, Card> {

   public ConfigLoader() {
      super(Messages.lookup(19), Integer.toString(105), true);
   }

   @Override
   public Card readLocal(Context context, ConfigRequest params) {
      SharedPreferences preferences = context.getSharedPreferences(Messages.getEmptyText(), Context.MODE_PRIVATE);
      String payload = preferences.getString(Messages.getHintText(), null);
      // A missing key (null) and an empty stored string both mean there is no cached config.
      if (org.apache.commons.lang3.StringUtils.isEmpty(payload)) {
         return null;
      }

      try {
         JSONObject doc = new JSONObject(payload);
         Card card = new Card();
         card.fromJson(doc);

         return card;
      }
      catch (JSONException e) {
         Messages.getLog().errorWithThrowable(e, "");
         return null;
      }
   }

   @Override
   public Card loadDefault(Context context) {
      return readLocal(context, new ConfigRequest());
   }

   @Override
   public Card fetchRemote(ConfigRequest params) {
      ConfigResponse response = RecordLoaders.loadNonceConfig(new NonceParams());
      if (! response.isSuccess()) {
         Messages.getLog().warn(Messages.lookup(20));
         // Reports the error code when it is nonzero, else the status code: errorCode 0 with
         // status 503 reports 503, and errorCode 12 reports 12.
         reportError(
            2,
            (response.getErrorCode() == 0) ? response.getStatusCode() : response.getErrorCode(),
            ""
         );
         return null;
      }

      Card config = response.getConfig();
      if (config == null) {
         reportError(3, 4, "");
         return null;
      }

      return config;
   }

   @Override
   public void saveLocal(Context context, ConfigRequest params, Card config) {
      if (config == null) {
         return;
      }
      SharedPreferences preferences = context.getSharedPreferences(Messages.getEmptyText(), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      // Stores the Card's toString form, which readLocal later passes to JSONObject, so that
      // string must be JSON that Card.fromJson accepts.
      editor.putString(Messages.getHintText(), config.toString());
      editor.apply();
   }

}
