/*
 * Flagged request whose visible flag is returned directly by preferRemote.
 */
package app.feed.profile;

import app.api.accounts.FlaggedRequest;
import app.content.fetch.Syncable;

public class ProfileRequest extends FlaggedRequest implements Syncable {

   public boolean visible;

   @Override
   public boolean preferRemote() {
      return visible;
   }

}
