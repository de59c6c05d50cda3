package app.request2;

import android.content.Context;

import app.model.AdvancedSettings;
import app.sync.AnonymousIdPayload;
import app.sync.ProfileResponse;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * Anonymous id update (code 140): the user's settings afterwards.
 */
public class StoreTask extends LoadableResourceBase<AnonymousIdPayload, AdvancedSettings> {

    public StoreTask() {
        super(Messages.lookup(145), Integer.toString(140), true);
    }

    @Override
    public AdvancedSettings fetch(Context context, AnonymousIdPayload req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        ProfileResponse reply = RecordLoaders.loadSecondaryProfile(req);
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
