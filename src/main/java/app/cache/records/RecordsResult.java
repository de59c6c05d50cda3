/*
 * Request for SettingsLoader. preferRemote returns the succeeded flag, which defaults to false.
 */
package app.cache.records;

import app.content.fetch.Syncable;
import app.items.FlagPayload;

public class RecordsResult extends FlagPayload implements Syncable
{
    public boolean succeeded;

    @Override
    public boolean preferRemote()
    {
        return succeeded;
    }
}
