/*
 * Loads the detail record for one item, keyed by a BookRequest, through the LoadTask hooks.
 * readLocal rebuilds it from the database, fetchRemote asks RecordLoaders for it, saveLocal writes
 * a fetched result back, and loadDefault offers no fallback.
 */
package app.chapter.request;

import android.content.Context;

import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.records.RecordLoaders;
import app.sync.model.ItemDetail;
import app.video.VideoDetailsInfo;

import java.text.MessageFormat;
import java.util.Collections;

public class BookInfoTask extends LoadTask<BookRequest, ItemDetail> {
    public BookInfoTask() {
        super(Messages.lookup(99), Integer.toString(115), true);
    }

    @Override
    public ItemDetail readLocal(Context ctx, BookRequest params) {
        VideoDetailsInfo info = DatabaseManager.getInstance().getVideoDetails(params.id, params.code);
        if (info == null) {
            return null;
        }

        ItemDetail result = info.toItemDetail();
        if (result.getItems() != null) {
            // Item numbers are parsed as ints, so "2", "9", "10" sort as 2, 9, 10 rather than in
            // text order; a number that isn't an integer throws NumberFormatException. The list
            // returned by getItems is sorted in place.
            Collections.sort(result.getItems(), (a, b) -> Integer.compare(Integer.parseInt(a.getNumber()), Integer.parseInt(b.getNumber())));
        }

        return result;
    }

    @Override
    public ItemDetail loadDefault(Context ctx) {
        Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public ItemDetail fetchRemote(BookRequest params) {
        ItemDetail result = RecordLoaders.loadItemDetail(params);
        if (!result.isSuccess()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            // A nonzero error code is reported; only when the error code is zero does the status
            // code take its place.
            reportError(2, result.getErrorCode() == 0 ? result.getStatusCode() : result.getErrorCode(), "");
            result = null;
        }
        return result;
    }

    @Override
    public void saveLocal(Context ctx, BookRequest params, ItemDetail value) {
        if (value == null) {
            return;
        }

        DatabaseManager.getInstance().saveVideoDetails(params.id, VideoDetailsInfo.fromItemDetail(value));
    }
}
