/*
 * Request for RecordsLoader whose succeeded flag, false by default, decides preferRemote.
 */
package app.cache.records;

import app.content.fetch.Syncable;
import app.items.ReportPayload;

public class RecordsRequest extends ReportPayload implements Syncable
{
    public boolean succeeded;

    @Override
    public boolean preferRemote()
    {
        return succeeded;
    }
}
