package app.request2;

import android.content.Context;

import app.sync.OptInResponse;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * SMS code request (code 143): whether a code was sent.
 */
public class PrefFlagTask extends LoadableResourceBase<PrefRequest, Boolean> {

    public PrefFlagTask() {
        super(Messages.lookup(148), Integer.toString(143), true);
    }

    @Override
    public Boolean fetch(Context context, PrefRequest req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        OptInResponse reply = RecordLoaders.loadOptIn(req);
        if (!reply.isSucceeded()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getStatusCode(), "");
            return null;
        }
        return reply.getEnabled();
    }
}
