/*
 * Page query whose preferRemote answer is the public synced flag.
 */
package app.chapter.request;

import app.content.fetch.Syncable;
import app.sync.model.PageQuery;

public class SyncRequest extends PageQuery implements Syncable {
    public boolean synced;

    @Override
    public boolean preferRemote() {
        return synced;
    }
}
