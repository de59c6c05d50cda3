package app.request2;

import app.content.fetch.Syncable;
import app.sync.ContactPayload;

/**
 * Parameter of the phone verification (code 101).
 */
public class FlagResult extends ContactPayload implements Syncable {

    public boolean bitmapEnabled;

    @Override
    public boolean preferRemote() {
        return bitmapEnabled;
    }
}
