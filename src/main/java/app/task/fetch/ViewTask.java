/*
 * Loads a detail response for a device and keeps one local record for it. fetchRemote calls
 * RecordLoaders and maps failure to null with setMeta metadata. saveLocal converts the response
 * into a DetailRecord, and readLocal turns the stored record back into a response. loadDefault
 * logs and returns null.
 */
package app.task.fetch;

import android.content.Context;

import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.db.info.DetailRecord;
import app.paging.DetailResponse;
import app.records.RecordLoaders;

import java.text.MessageFormat;

public class ViewTask extends LoadTask<PageRequest, DetailResponse> {

    public ViewTask() {
        super(Messages.lookup(103), Integer.toString(118), true);
    }

    @Override
    public DetailResponse readLocal(Context context, PageRequest params) {
        // Reading passes both deviceId and platform, while saving passes only deviceId.
        DetailRecord info = DatabaseManager.getInstance().getGalleryDetails(params.deviceId, params.platform);
        if (info == null) return null;
        return info.toInfo();
    }

    @Override
    public DetailResponse loadDefault(Context context) {
        String message = MessageFormat.format(Messages.lookup(79), getName());
        Messages.getLog().info(message);
        return null;
    }

    @Override
    public DetailResponse fetchRemote(PageRequest params) {
        DetailResponse details = RecordLoaders.loadPagingDetail(params);
        if (!details.isSuccess()) {
            String message = MessageFormat.format(Messages.lookup(95), getName());
            Messages.getLog().info(message);
            // Records the error code, or the status code when the error code is zero.
            this.setMeta(2, (details.getErrorCode() == 0) ? details.getStatusCode() : details.getErrorCode(), "");
            return null;
        }
        return details;
    }

    @Override
    public void saveLocal(Context context, PageRequest params, DetailResponse data) {
        if (data == null) return;
        DetailRecord item = DetailRecord.fromDetail(data);
        // A response that fails conversion is not stored.
        if (item == null) return;
        // Save retrieved data to database
        DatabaseManager.getInstance().saveGalleryDetails(params.deviceId, item);
    }

}
