/*
 * Paged request whose active flag is returned directly by preferRemote, with nothing else.
 */
package app.feed.sync;

import app.api.accounts.PagedRequest;
import app.content.fetch.Syncable;

public class SyncRequest extends PagedRequest implements Syncable {

    public boolean active;

    @Override
    public boolean preferRemote() {
        return active;
    }

}
