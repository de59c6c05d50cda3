package app.request2;

import android.content.Context;

import app.sync.EnabledResponse;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * Phone verification (code 101): whether the code the user typed matched.
 */
public class PrefValueTask extends LoadableResourceBase<FlagResult, Boolean> {

    public PrefValueTask() {
        super(Messages.lookup(141), Integer.toString(101), true);
    }

    @Override
    public Boolean fetch(Context context, FlagResult req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        EnabledResponse reply = RecordLoaders.loadEnabled(req);
        if (!reply.isSucceeded()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getStatusCode(), "");
            return null;
        }
        return reply.getEnabled();
    }
}
