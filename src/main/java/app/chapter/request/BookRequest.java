/*
 * Request for one item's details; preferRemote just reports the public offline flag.
 */
package app.chapter.request;

import app.content.fetch.Syncable;
import app.sync.model.ContactRequest;

public class BookRequest extends ContactRequest implements Syncable {
    public boolean offline;

    @Override
    public boolean preferRemote() {
        return offline;
    }
}
