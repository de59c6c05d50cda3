/*
 * Profile parameters whose preferRemote answer is simply the public flagged field.
 */
package app.task.sync;

import app.content.fetch.Syncable;
import app.response.ProfileParams;

public class LinkResponse extends ProfileParams
        implements Syncable {

    public boolean flagged;

    @Override
    public boolean preferRemote() {
        return flagged;
    }

}
