/*
 * Token parameters whose preferRemote answer is simply the public linked field.
 */
package app.task.sync;

import app.content.fetch.Syncable;
import app.response.TokenParams;

public class LinkRequest extends TokenParams
        implements Syncable {

    public boolean linked;

    @Override
    public boolean preferRemote() {
        return linked;
    }

}
