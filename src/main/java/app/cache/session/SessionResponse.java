/*
 * Request for ProfileLoader that always prefers a remote fetch.
 */
package app.cache.session;

import app.account.TransferPayload;
import app.content.fetch.Syncable;

public class SessionResponse extends TransferPayload implements Syncable
{
    @Override
    public boolean preferRemote()
    {
        return true;
    }
}
