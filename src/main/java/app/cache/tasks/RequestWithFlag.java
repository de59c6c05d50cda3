package app.cache.tasks;

import app.api.lists.ListRequest;
import app.content.fetch.Syncable;

/**
 * A ListRequest whose public active flag, read through preferRemote, makes a LoadTask try the
 * server first.
 */
public class RequestWithFlag extends ListRequest implements Syncable {

    public boolean active;

    @Override
    public boolean preferRemote() {
        return active;
    }
}
