package app.request2;

import android.content.Context;

import app.model.AdvancedSettings;
import app.sync.ProfilePayload;
import app.sync.ProfileResponse;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * Profile update (code 102): the user's settings as the server now holds them.
 */
public class AttachTask extends LoadableResourceBase<ProfilePayload, AdvancedSettings> {

    public AttachTask() {
        super(Messages.lookup(142), Integer.toString(102), true);
    }

    @Override
    public AdvancedSettings fetch(Context context, ProfilePayload req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        ProfileResponse reply = RecordLoaders.loadProfileStats(req);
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
