package app.request2;

import android.content.Context;

import app.config4.FavorInfo;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;
import app.sync.LegacyResponse;
import app.sync.SessionParams;

import java.text.MessageFormat;

/**
 * Playback and notification settings (code 103): the settings as the server now holds them.
 */
public class CacheFetchTask extends LoadableResourceBase<SessionParams, FavorInfo> {

    public CacheFetchTask() {
        super(Messages.lookup(150), Integer.toString(103), true);
    }

    @Override
    public FavorInfo fetch(Context context, SessionParams req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        LegacyResponse reply = RecordLoaders.loadLegacy(req);
        if (!reply.isSucceeded()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getStatusCode(), "");
            return null;
        }
        if (reply.getData() == null) {
            setMeta(3, 4, "");
            return null;
        }
        return reply.getData();
    }
}
