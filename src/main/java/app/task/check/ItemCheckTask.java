/*
 * Checks a configuration payload remotely and returns its enabled flag as a Boolean. When the
 * payload is missing or the response reports failure, it returns null after recording failure
 * metadata through setMeta.
 */
package app.task.check;

import android.content.Context;

import app.config.ConfigPayload;
import app.config.ConfigResponse;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

public class ItemCheckTask extends LoadableResourceBase<ConfigPayload, Boolean> {

    public ItemCheckTask() {
        super(Messages.lookup(136), Integer.toString(145), true);
    }

    @Override
    public Boolean fetch(Context context, ConfigPayload params) {
        if (params == null) {
            this.setMeta(1, 2, "");
            return null;
        }
        ConfigResponse response = RecordLoaders.loadConfig(params);
        if (!response.isSuccess()) {
            // Records the error code unless it is zero, and then the status code; e.g. error 0
            // with status 503 records 503.
            this.setMeta(2, (response.getErrorCode() == 0) ? response.getStatusCode() : response.getErrorCode(), "");
            return null;
        }
        return response.getEnabled();
    }

}
