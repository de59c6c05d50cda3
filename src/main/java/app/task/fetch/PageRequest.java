/*
 * Device parameters whose preferRemote answer is simply the public cached field.
 */
package app.task.fetch;

import app.content.fetch.Syncable;
import app.paging.DeviceParams;

public class PageRequest extends DeviceParams
        implements Syncable {

    public boolean cached;

    @Override
    public boolean preferRemote() {
        return cached;
    }

}
