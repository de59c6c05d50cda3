package app.request2;

import app.content.fetch.Syncable;
import app.sync.UserIdPayload;

/**
 * Parameter of the SMS code request (code 143).
 */
public class PrefRequest extends UserIdPayload implements Syncable {

    public boolean bitmapEnabled;

    @Override
    public boolean preferRemote() {
        return bitmapEnabled;
    }
}
