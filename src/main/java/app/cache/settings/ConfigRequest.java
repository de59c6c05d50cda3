/*
 * Request for ConfigLoader. preferRemote returns the succeeded flag, which loadDefault sets to
 * false.
 */
package app.cache.settings;

import app.content.fetch.Syncable;
import app.profile.EmptyProfilePayload;

public class ConfigRequest extends EmptyProfilePayload implements Syncable
{
    public boolean succeeded;

    @Override
    public boolean preferRemote()
    {
        return succeeded;
    }
}
