/*
 * Paging parameters whose preferRemote answer is simply the public visible field.
 */
package app.task.fetch;

import app.content.fetch.Syncable;
import app.paging.PagingParams;

public class VisibleRequest extends PagingParams
        implements Syncable {

    public boolean visible;

    @Override
    public boolean preferRemote() {
        return visible;
    }

}
