/*
 * Loads an AccountInfoResponse for a BundleRequest and caches it in the database as
 * ComicEpisodeDetails. readLocal looks up details by the request's token, account and code and
 * converts them back. saveLocal converts a response and stores it under the token only.
 * fetchRemote returns the remote response unchanged when the call succeeds, and loadDefault logs a
 * warning and returns null.
 */
package app.feed.bundle;

import android.content.Context;

import app.api.accounts.AccountInfoResponse;
import app.config4.DatabaseManager;
import app.content.data.store.details.ComicEpisodeDetails;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.records.RecordLoaders;

import java.text.MessageFormat;

public class BundleLoader extends LoadTask<BundleRequest, AccountInfoResponse> {

   public BundleLoader() {
      super(Messages.lookup(94), Integer.toString(112), true);
   }

   @Override
   public AccountInfoResponse readLocal(Context context, BundleRequest params) {
      ComicEpisodeDetails details = DatabaseManager.getInstance().getEpisodeDetails(params.token, params.account, params.code);
      if (details == null) {
         return null;
      }
      return details.toResponse();
   }

   @Override
   public AccountInfoResponse loadDefault(Context context) {
      Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getTaskName()));
      return null;
   }

   @Override
   public AccountInfoResponse fetchRemote(BundleRequest params) {
      AccountInfoResponse response = RecordLoaders.loadAccountInfo(params);
      if (! response.isSuccess()) {
         Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getTaskName()));
         // On failure the error code is reported if nonzero, otherwise the status code; for
         // example, errorCode 0 with status 404 reports 404.
         reportError(
            2,
            (response.getErrorCode() == 0) ? response.getStatusCode() : response.getErrorCode(),
            ""
         );
         return null;
      }

      return response;
   }

   @Override
   public void saveLocal(Context context, BundleRequest params, AccountInfoResponse response) {
      if (response == null) {
         return;
      }

      ComicEpisodeDetails details = ComicEpisodeDetails.fromResponse(response);
      DatabaseManager.getInstance().saveEpisodeDetails(params.token, details);
   }

}
