package app.request2;

import android.content.Context;

import app.model.AdvancedSettings;

import app.sync.ProductResponse;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * Sign-in (code 100): sends the account and device; with retry set, a failed attempt is repeated up to three times a second apart.
 */
public class ResolveTask extends LoadableResourceBase<FlagRequest, AdvancedSettings> {

    public ResolveTask() {
        super(Messages.lookup(140), Integer.toString(100), true);
    }

    @Override
    public AdvancedSettings fetch(Context context, FlagRequest req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        ProductResponse reply = RecordLoaders.loadWithRetry(req, req.retry ? 3 : 0, 1000L);
        if (!reply.isSucceeded()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getStatusCode(), "");
            return null;
        }
        // A successful reply without settings is recorded as 3 and 4.
        if (reply.getProfile() == null) {
            setMeta(3, 4, "");
            return null;
        }
        return new AdvancedSettings(reply.getProfile());
    }
}
