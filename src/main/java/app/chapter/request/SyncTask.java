/*
 * Loads and stores a category listing for an id. A host record keyed by a footer text supplies the
 * name, and the stored episodes, default columns and browse columns fill the tags, groups and
 * records. readLocal reports success only when episodes exist. fetchRemote fetches through
 * RecordLoaders and reports failures. saveLocal writes the host record and each non-empty part
 * back through DatabaseManager.
 */
package app.chapter.request;

import android.content.Context;

import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.entity.ProfileEntity;
import app.entity.SessionEntity;
import app.keys.ItemKey;
import app.model.MediaItem;
import app.model.Purchase2;
import app.model.Tag;
import app.records.RecordLoaders;
import app.sync.model.CategoryList;
import app.video.VideoSimpleInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SyncTask extends LoadTask<SyncRequest, CategoryList> {
    public SyncTask() {
        super(Messages.lookup(96), Integer.toString(113), true);
    }

    @Override
    public CategoryList readLocal(Context ctx, SyncRequest params) {
        CategoryList result = new CategoryList();

        ItemKey value = DatabaseManager.getInstance().getHostEntityOfE(Messages.getFooterText());
        // Without the host record there is no listing name, so the cached copy counts as missing.
        // The warning carries the task name and the footer text used as the key.
        if (value == null) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(87), getName(), Messages.getFooterText()));
            return null;
        }
        result.setName(value.getLabel());

        List<VideoSimpleInfo> list = DatabaseManager.getInstance().loadVideoEpisodes(params.id);
        // Groups and records are read only inside this branch, so stored columns are ignored when
        // no episodes are stored.
        if (list != null && !list.isEmpty()) {
            List<MediaItem> episodes = new ArrayList<>();
            for (VideoSimpleInfo it : list) {
                if (it == null) {
                    continue;
                }

                MediaItem item = it.toMediaItem();
                episodes.add(item);
            }
            result.setTags(episodes);
            // Offset counts converted episodes only; null rows are skipped.
            result.setOffset(episodes.size());

            List<ProfileEntity> tags = DatabaseManager.getInstance().loadDefaultColumns(params.id);
            if (tags != null && !tags.isEmpty()) {
                List<Tag> info = new ArrayList<>();
                for (ProfileEntity it : tags) {
                    if (it == null) {
                        continue;
                    }

                    Tag item = it.toInfo();
                    info.add(item);
                }
                result.setGroups(info);
            }

            List<SessionEntity> resps = DatabaseManager.getInstance().loadColumnsOfBrowse(params.id);
            if (resps != null && !resps.isEmpty()) {
                List<Purchase2> resultInfo = new ArrayList<>();
                for (SessionEntity resp : resps) {
                    if (resp == null) {
                        continue;
                    }

                    Purchase2 purchase = resp.toConfig();
                    resultInfo.add(purchase);
                }
                result.setRecords(resultInfo);
            }

            result.setActive(false);
            result.setLimit(1);
            result.setSuccess(true);
        }

        // Success is set only in the episode branch above, so a host record with no stored
        // episodes still ends as null, a miss.
        return result.isSuccess() ? result : null;
    }

    @Override
    public CategoryList loadDefault(Context ctx) {
        // There is no fallback listing; the task logs its name and returns null.
        Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public CategoryList fetchRemote(SyncRequest params) {
        CategoryList result = RecordLoaders.loadCategoryList(params);
        if (!result.isSuccess()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            // Reports the error code when it is nonzero, otherwise the status code, then discards
            // the result so callers see null.
            reportError(2, result.getErrorCode() == 0 ? result.getStatusCode() : result.getErrorCode(), "");
            result = null;
        }
        return result;
    }

    @Override
    public void saveLocal(Context ctx, SyncRequest params, CategoryList value) {
        if (value == null) {
            return;
        }

        // The host record is rebuilt on every save. The footer text becomes its name, which is the
        // key readLocal looks up; the default text becomes its code; and the fetched listing name
        // becomes its label.
        ItemKey account = new ItemKey();
        account.setName(Messages.getFooterText());
        account.setCode(Messages.getDefaultText());
        account.setLabel(value.getName());

        DatabaseManager.getInstance().saveHostEntity(account);

        // Groups, records and tags are each saved only when non-empty. Null entries, and entries
        // whose conversion yields null, are skipped, so a stored list can be shorter than the
        // fetched one.
        if (value.getGroups() != null && !value.getGroups().isEmpty()) {
            List<ProfileEntity> tags = new ArrayList<>();
            for (Tag it : value.getGroups()) {
                if (it == null) {
                    continue;
                }

                ProfileEntity entity = ProfileEntity.fromInfo(it);
                if (entity == null) {
                    continue;
                }

                tags.add(entity);
            }

            DatabaseManager.getInstance().saveColumnsD(params.id, tags);
        }

        if (value.getRecords() != null && !value.getRecords().isEmpty()) {
            List<SessionEntity> resps = new ArrayList<>();
            for (Purchase2 purchase : value.getRecords()) {
                if (purchase == null) {
                    continue;
                }

                SessionEntity resp = SessionEntity.fromConfig(purchase);
                if (resp == null) {
                    continue;
                }

                resps.add(resp);
            }

            DatabaseManager.getInstance().saveBrowseEntriesD(params.id, resps);
        }

        if (value.getTags() != null && !value.getTags().isEmpty()) {
            List<VideoSimpleInfo> list = new ArrayList<>();
            for (MediaItem it : value.getTags()) {
                if (it == null) {
                    continue;
                }

                VideoSimpleInfo info = VideoSimpleInfo.fromMediaItem(it);
                if (info == null) {
                    continue;
                }

                list.add(info);
            }

            // readLocal returns a listing only when loadVideoEpisodes finds episodes for this id.
            DatabaseManager.getInstance().saveVideoEpisodes(params.id, list);
        }
    }
}
