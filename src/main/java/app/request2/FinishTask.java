package app.request2;

import android.content.Context;

import app.model.AdvancedSettings;
import app.sync.PurchaseResponse;
import app.sync.ReportPayload;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * Sign-in details report (code 141): the user's settings afterwards.
 */
public class FinishTask extends LoadableResourceBase<ReportPayload, AdvancedSettings> {

    public FinishTask() {
        super(Messages.lookup(146), Integer.toString(141), true);
    }

    @Override
    public AdvancedSettings fetch(Context context, ReportPayload req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        PurchaseResponse reply = RecordLoaders.loadPurchase(req);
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
