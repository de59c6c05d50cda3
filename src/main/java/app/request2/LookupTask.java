package app.request2;

import android.content.Context;

import app.model.AdvancedSettings;
import app.sync.SettingsResponse;
import app.sync.TokenPayload;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * User-state check (code 138): the user's settings for the saved sign-in token.
 */
public class LookupTask extends LoadableResourceBase<TokenPayload, AdvancedSettings> {

    public LookupTask() {
        super(Messages.lookup(144), Integer.toString(138), true);
    }

    @Override
    public AdvancedSettings fetch(Context context, TokenPayload req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        SettingsResponse reply = RecordLoaders.loadSettings(req);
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
