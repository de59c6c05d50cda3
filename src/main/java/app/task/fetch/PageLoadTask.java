/*
 * Loads one named page of browse records for a key and caches it as a tag column. fetchRemote gets
 * a paging list through RecordLoaders. saveLocal writes its items as browse records under
 * params.key, plus a column named params.value that holds the cursor and the titles saved.
 * readLocal then finds that column and keeps only stored records whose title is in its tag list.
 * Browse records under a key are shared with BundleTask.
 */
package app.task.fetch;

import android.content.Context;

import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.db.info.SummaryRecord;
import app.entity.TagEntity;
import app.model.Banner;
import app.paging.ListResponse;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PageLoadTask extends LoadTask<ImageRequest, ListResponse> {

    public PageLoadTask() {
        super(Messages.lookup(102), Integer.toString(117), true);
    }

    @Override
    public ListResponse readLocal(Context context, ImageRequest params) {
        ListResponse list = new ListResponse();
        TagEntity collection = DatabaseManager.getInstance().getGalleryColumn(params.key, params.value);
        // A missing column, or one without tags, means there is no local page, so null is
        // returned.
        if ((collection == null) || (collection.getTags() == null) || collection.getTags().isEmpty()) return null;
        list.setCursor(collection.getDescription());
        // A locally rebuilt page always has hasMore false; the stored cursor is returned as it was
        // saved.
        list.setHasMore(false);
        List<SummaryRecord> infos = DatabaseManager.getInstance().loadBrowseRecords(params.key);
        if ((infos != null) && !infos.isEmpty()) {
            List<Banner> items = new ArrayList<Banner>();
            for (SummaryRecord item : infos) {
                // Filters by title: if the column lists titles A and B and the key holds A, B and
                // C, the page gets A and B; several records sharing a listed title all pass.
                if ((item == null) || !collection.getTags().contains(item.getTitle())) continue;
                items.add(item.toSummary());
            }
            list.setItems(items);
            // Limit is fixed at 1 and offset takes the number of matched items, e.g. 2 in the case
            // above.
            list.setLimit(1);
            list.setOffset(items.size());
        }
        list.setSuccess(true);
        return list;
    }

    @Override
    public ListResponse loadDefault(Context context) {
        String message = MessageFormat.format(Messages.lookup(79), getName());
        Messages.getLog().info(message);
        return null;
    }

    @Override
    public ListResponse fetchRemote(ImageRequest params) {
        ListResponse list = RecordLoaders.loadPagingList(params);
        if (!list.isSuccess()) {
            String message = MessageFormat.format(Messages.lookup(95), getName());
            Messages.getLog().info(message);
            this.setMeta(2, (list.getErrorCode() == 0) ? list.getStatusCode() : list.getErrorCode(), "");
            return null;
        }
        return list;
    }

    @Override
    public void saveLocal(Context context, ImageRequest params, ListResponse data) {
        // An empty or absent item list writes neither records nor column.
        if ((data == null) || (data.getItems() == null) || data.getItems().isEmpty()) return;
        // Save downloaded list
        List<SummaryRecord> results = new ArrayList<SummaryRecord>();
        for (Banner i : data.getItems()) {
            if (i == null) continue;
            SummaryRecord item = SummaryRecord.fromSummary(i);
            if (item == null) continue;
            results.add(item);
        }
        DatabaseManager.getInstance().saveBrowseRecords(params.key, results);
        TagEntity column = new TagEntity();
        column.setName(params.value);
        column.setDescription(data.getCursor());
        List<String> names = new ArrayList<String>();
        // Tag names come from the converted records, so items dropped during conversion are also
        // missing from the column.
        for (SummaryRecord i : results) {
            names.add(i.getTitle());
        }
        column.setTags(names);
        DatabaseManager.getInstance().saveColumnDetails(params.key, params.value, column);
    }

}
