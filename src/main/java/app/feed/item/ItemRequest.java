/*
 * Token-and-type request whose enabled flag is returned directly by preferRemote.
 */
package app.feed.item;

import app.api.accounts.TokenTypeRequest;
import app.content.fetch.Syncable;

public class ItemRequest extends TokenTypeRequest implements Syncable {

    public boolean enabled;

    @Override
    public boolean preferRemote() {
        return enabled;
    }

}
