package app.request2;

import app.content.fetch.Syncable;
import app.sync.UserReportPayload;

/**
 * Parameter of the sign-in (code 100); retry asks for the signed-in retry loop.
 */
public class FlagRequest extends UserReportPayload implements Syncable {

    public boolean enabled;
    public boolean retry;

    @Override
    public boolean preferRemote() {
        return enabled;
    }
}
