package app.request2;

import android.content.Context;

import app.content.Messages;
import app.model.AdvancedSettings;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;
import app.sync.ExtraPayload;
import app.sync.StatsRequest;

import java.text.MessageFormat;

/**
 * User info update (code 142): the user's settings as the server now holds them.
 */
public class ConvertTask extends LoadableResourceBase<ExtraPayload, AdvancedSettings> {

    public ConvertTask() {
        super(Messages.lookup(147), Integer.toString(142), true);
    }

    @Override
    public AdvancedSettings fetch(Context context, ExtraPayload req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        StatsRequest reply = RecordLoaders.loadConsent(req);
        if (!reply.isSucceeded()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getStatusCode(), "");
            return null;
        }
        // A successful reply without settings is recorded as 3 and 4.
        if (reply.getMeta() == null) {
            setMeta(3, 4, "");
            return null;
        }
        return new AdvancedSettings(reply.getMeta());
    }
}
