/*
 * Asks RecordLoaders for a profile status and returns whether it is active. On failure it logs,
 * records setMeta metadata and returns null.
 */
package app.task.sync;

import android.content.Context;

import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;
import app.response.StatusResponse;

import java.text.MessageFormat;

public class LinkCheckTask extends LoadableResourceBase<LinkResponse, Boolean> {

    public LinkCheckTask() {
        super(Messages.lookup(104), Integer.toString(119), true);
    }

    @Override
    public Boolean fetch(Context context, LinkResponse params) {
        // Load profile status response
        StatusResponse response = RecordLoaders.loadStatus(params);
        if (!response.isSuccess()) {
            String message = MessageFormat.format(Messages.lookup(95), getName());
            Messages.getLog().info(message);
            // Records the error code unless it is zero, and then the status code; e.g. error 12
            // records 12.
            this.setMeta(2, (response.getErrorCode() == 0) ? response.getStatusCode() : response.getErrorCode(), "");
            return null;
        }
        return response.isActive();
    }

}
