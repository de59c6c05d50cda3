/*
 * A TokenRequest whose public active flag, read through preferRemote, makes a LoadTask try the
 * server first.
 */
package app.cache.tasks;

import app.api.lists.TokenRequest;
import app.content.fetch.Syncable;

public class FlaggedRequest extends TokenRequest implements Syncable {

    public boolean active;

    @Override
    public boolean preferRemote() {
        return active;
    }
}
