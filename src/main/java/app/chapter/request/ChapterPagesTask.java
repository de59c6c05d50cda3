/*
 * Loads one filtered page of episodes for a catalog column, keyed by item id and sort key.
 * Locally, the column row supplies a name and a tag list, and those tags select the stored
 * episodes. saveLocal writes the episodes, then records each episode's label as the column's tags,
 * which is the list readLocal later filters with. fetchRemote delegates to RecordLoaders and turns
 * a failed result into null after reporting it.
 */
package app.chapter.request;

import android.content.Context;

import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.entity.TagEntity;
import app.model.MediaItem;
import app.records.RecordLoaders;
import app.sync.model.ItemList;
import app.video.VideoSimpleInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ChapterPagesTask extends LoadTask<ChapterPagesRequest, ItemList> {
    public ChapterPagesTask() {
        super(Messages.lookup(98), Integer.toString(114), true);
    }

    @Override
    public ItemList readLocal(Context ctx, ChapterPagesRequest params) {
        ItemList result = new ItemList();

        TagEntity value = DatabaseManager.getInstance().getCatalogColumn(params.id, params.sortKey);
        if (value == null) {
            return null;
        }
        result.setName(value.getDescription());

        // A column with no tags yields null rather than an empty page, so a page saved with no
        // items still reads back as a miss.
        if (value.getTags() == null || value.getTags().isEmpty()) {
            return null;
        }
        List<VideoSimpleInfo> list = DatabaseManager.getInstance().filterVideoEpisodes(params.id, value.getTags());
        if (list == null || list.isEmpty()) {
            return null;
        }

        List<MediaItem> episodes = new ArrayList<>();
        for (VideoSimpleInfo it : list) {
            if (it == null) {
                continue;
            }

            MediaItem item = it.toMediaItem();
            episodes.add(item);
        }

        result.setItems(episodes);
        // Offset counts only non-null rows, so 12 rows with 2 nulls give offset 10.
        result.setOffset(episodes.size());
        result.setLimit(1);
        result.setActive(false);

        return result;
    }

    @Override
    public ItemList loadDefault(Context ctx) {
        // No built-in page exists; the task logs its name and returns null.
        Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public ItemList fetchRemote(ChapterPagesRequest params) {
        ItemList result = RecordLoaders.loadFilteredItemList(params);
        if (!result.isSuccess()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            reportError(2, result.getErrorCode() == 0 ? result.getStatusCode() : result.getErrorCode(), "");
            result = null;
        }
        return result;
    }

    @Override
    public void saveLocal(Context ctx, ChapterPagesRequest params, ItemList value) {
        if (value == null) {
            return;
        }

        // Episodes are written only when the list is non-empty. The column row below is saved in
        // every case, with an empty tag list when there are no items.
        if (value.getItems() != null && !value.getItems().isEmpty()) {
            List<VideoSimpleInfo> list = new ArrayList<>();
            for (MediaItem it : value.getItems()) {
                if (it == null) {
                    continue;
                }

                VideoSimpleInfo info = VideoSimpleInfo.fromMediaItem(it);
                if (info == null) {
                    continue;
                }

                list.add(info);
            }

            DatabaseManager.getInstance().saveVideoEpisodes(params.id, list);
        }

        List<String> episodes = new ArrayList<>();
        for (MediaItem it : value.getItems() == null ? new ArrayList<MediaItem>() : value.getItems()) {
            if (it == null) {
                continue;
            }

            // Labels become the column's tags, and readLocal passes them to filterVideoEpisodes to
            // pick episodes.
            episodes.add(it.getLabel());
        }

        TagEntity info = new TagEntity();
        info.setDescription(value.getName());
        info.setName(params.sortKey);
        info.setTags(episodes);

        DatabaseManager.getInstance().saveColumnOfDefault(params.id, params.sortKey, info);
    }
}
