/*
 * Request for ItemsLoader that always prefers a remote fetch.
 */
package app.cache.session;

import app.account.IdPayload;
import app.content.fetch.Syncable;

public class ItemsRequest extends IdPayload implements Syncable
{
    @Override
    public boolean preferRemote()
    {
        return true;
    }
}
