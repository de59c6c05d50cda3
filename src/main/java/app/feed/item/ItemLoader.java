/*
 * Loads a DetailPayload for an ItemRequest and caches it in the database as ComicDetails, keyed by
 * token and type. readLocal converts a stored record back into a payload. fetchRemote unwraps the
 * detail from the remote DetailResponse and reports either a failed call or a missing detail.
 * loadDefault only logs and returns null.
 */
package app.feed.item;

import android.content.Context;

import app.api.accounts.DetailResponse;
import app.config4.DatabaseManager;
import app.content.data.store.details.ComicDetails;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.DetailPayload;
import app.records.RecordLoaders;

import java.text.MessageFormat;

public class ItemLoader extends LoadTask<ItemRequest, DetailPayload> {

    public ItemLoader() {
        super(Messages.lookup(57), Integer.toString(110), true);
    }

    @Override
    public DetailPayload readLocal(Context context, ItemRequest params) {
        ComicDetails details = DatabaseManager.getInstance().getComicDetails(params.token, params.type);
        if (details == null) {
            return null;
        }
        return details.toPayload();
    }

    @Override
    public void saveLocal(Context context, ItemRequest params, DetailPayload detail) {
        ComicDetails comic = ComicDetails.fromPayload(detail);
        // Nothing is stored when the payload converts to null.
        if (comic == null) {
            return;
        }
        DatabaseManager.getInstance().saveComicDetails(params.token, comic);
    }

    @Override
    public DetailPayload loadDefault(Context context) {
        Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getTaskName()));
        return null;
    }

    @Override
    public DetailPayload fetchRemote(ItemRequest params) {
        DetailResponse response = RecordLoaders.loadDetail(params);
        if (! response.isSuccess()) {
            Messages.getLog().warn(Messages.lookup(59));
            // Reports the nonzero error code, or the status code when the error code is 0.
            reportError(
                2,
                (response.getErrorCode() == 0) ? response.getStatusCode() : response.getErrorCode(),
                ""
            );
            return null;
        }

        DetailPayload detail = response.getDetail();
        // A successful response that carries no detail still counts as a failure and reports its
        // own codes.
        if (detail == null) {
            reportError(3, 4, "");
            return null;
        }

        return detail;
    }

}
