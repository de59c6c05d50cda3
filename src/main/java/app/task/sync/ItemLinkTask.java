/*
 * Sends credential parameters to a remote flag check and, when the flag comes back set, marks the
 * matching stored favorite as verified. A null request or a failed response yields null plus
 * setMeta metadata.
 */
package app.task.sync;

import android.content.Context;

import app.config4.DatabaseManager;
import app.content.Messages;
import app.db.model.ItemRecord;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;
import app.response.CredentialParams;
import app.response.FlagResponse;

import java.util.List;

public class ItemLinkTask extends LoadableResourceBase<CredentialParams, FlagResponse> {

    public ItemLinkTask() {
        super(Messages.lookup(135), Integer.toString(144), true);
    }

    @Override
    public FlagResponse fetch(Context context, CredentialParams params) {
        if (params == null) {
            this.setMeta(1, 2, "");
            return null;
        }
        FlagResponse response = RecordLoaders.loadFlag(params);
        if (!response.isSuccess()) {
            this.setMeta(2, (response.getErrorCode() == 0) ? response.getStatusCode() : response.getErrorCode(), "");
            return null;
        }
        // Local records change only after a successful response with the flag set; a false flag
        // returns the response and leaves stored records untouched.
        if (response.isFlag()) {
            markLinked(params);
        }
        return response;
    }

    public final void markLinked(CredentialParams params) {
        List<ItemRecord> items = DatabaseManager.getInstance().loadGalleryFavorites(params.key);
        ItemRecord item = null;
        // If no favorites are stored for the key, there is nothing to mark.
        if ((items == null) || items.isEmpty()) return;
        // Pick the first stored record whose status id matches the request's secret
        for (ItemRecord i : items) {
            // StringUtils.equals is null-safe, so a null status name matches a null secret; only
            // the first match is marked and written back.
            if ((i.getStatus() != null) && org.apache.commons.lang3.StringUtils.equals(i.getStatus().getName(), params.secret)) {
                item = i;
                break;
            }
        }
        if (item != null) {
            item.getStatus().setVerified(true);
            DatabaseManager.getInstance().saveGalleryFavor(params.key, item);
        }
    }

}
