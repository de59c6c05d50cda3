/*
 * Paging parameters whose preferRemote answer is simply the public enabled field.
 */
package app.task.fetch;

import app.content.fetch.Syncable;
import app.paging.PageParams;

public class ImageRequest extends PageParams
        implements Syncable {

    public boolean enabled;

    @Override
    public boolean preferRemote() {
        return enabled;
    }

}
