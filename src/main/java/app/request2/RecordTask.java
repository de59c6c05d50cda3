package app.request2;

import android.content.Context;

import app.model.AdvancedSettings;
import app.sync.DeviceInfoPayload;
import app.sync.ProfileResponse;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * Purchase report (code 104): the user's settings after the server applied the purchases.
 */
public class RecordTask extends LoadableResourceBase<DeviceInfoPayload, AdvancedSettings> {

    public RecordTask() {
        super(Messages.lookup(143), Integer.toString(104), true);
    }

    @Override
    public AdvancedSettings fetch(Context context, DeviceInfoPayload req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        ProfileResponse reply = RecordLoaders.loadDeviceProfile(req);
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
