package app.cache.tasks;

import app.api.lists.BaseRequest;
import app.content.fetch.Syncable;

/**
 * A BaseRequest whose public active flag, read through preferRemote, makes a LoadTask try the
 * server first.
 */
public class Request2 extends BaseRequest implements Syncable {

    public boolean active;

    @Override
    public boolean preferRemote() {
        return active;
    }
}
