/*
 * Request for ProfileStoreLoader. preferRemote returns succeeded, which defaults to false.
 */
package app.cache.session;

import app.account.CardPayload;
import app.content.fetch.Syncable;

public class ProfileRequest extends CardPayload implements Syncable
{
    public boolean succeeded;

    @Override
    public boolean preferRemote()
    {
        return succeeded;
    }
}
