/*
 * Account request whose ready flag is returned directly by preferRemote, with no other checks.
 */
package app.feed.bundle;

import app.api.accounts.AccountRequest;
import app.content.fetch.Syncable;

public class BundleRequest extends AccountRequest implements Syncable {

   public boolean ready;

   @Override
   public boolean preferRemote() {
      return ready;
   }

}
