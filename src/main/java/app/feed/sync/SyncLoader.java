/*
 * Loads a Section for a SyncRequest and caches it in the database as four parts: a title record
 * plus tag columns, purchase entries and placement links keyed by the request token. saveLocal
 * writes the parts through saveMeta, saveTags, saveItems and saveLinks. readLocal rebuilds the
 * Section through loadToken, loadTags, loadItems and loadLinks and requires only the title. Saving
 * and reading the title both use the ItemKey name Messages.getWarningText(), so changing one side
 * breaks the lookup. fetchRemote returns a successful remote Section unchanged, and loadDefault
 * only logs.
 */
package app.feed.sync;

import android.content.Context;

import app.api.accounts.PagedRequest;
import app.api.accounts.Section;
import app.config4.DatabaseManager;
import app.content.data.store.details.ComicSimpleInfo;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.entity.ProfileEntity;
import app.entity.SessionEntity;
import app.keys.ItemKey;
import app.model.Placement;
import app.model.Purchase2;
import app.model.Tag;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SyncLoader extends LoadTask<SyncRequest, Section> {

    public SyncLoader() {
        super(Messages.lookup(38), Integer.toString(108), true);
    }

    @Override
    public Section readLocal(Context context, SyncRequest params) {
        // The list parts are keyed by token, so an empty token logs and returns null.
        if (org.apache.commons.lang3.StringUtils.isEmpty(params.token)) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(85), getTaskName()));
            return null;
        }

        Section section = new Section();
        String title = loadToken();
        // The title is the one required part; without it nothing is returned, even if lists are
        // cached.
        if (org.apache.commons.lang3.StringUtils.isEmpty(title)) {
            return null;
        }
        section.setTitle(title);
        List<Tag> tags = loadTags(params);
        // Each list is set only when its load returned non-null; otherwise that Section field is
        // left untouched.
        if (tags != null) {
            section.setItems(tags);
        }
        List<Purchase2> entries = loadItems(params);
        if (entries != null) {
            section.setEntries(entries);
        }
        List<Placement> links = loadLinks(params);
        if (links != null) {
            section.setLinks(links);
        }
        // Rebuilt sections get fixed layout values: disabled, width 1, and height equal to the tag
        // count, so 3 cached tags give height 3 and no tag list gives 0.
        section.setEnabled(false);
        section.setWidth(1);
        section.setHeight((section.getItems() != null) ? section.getItems().size() : 0);
        section.setSuccess(true);

        return section;
    }

    @Override
    public Section loadDefault(Context context) {
        Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getTaskName()));
        return null;
    }

    @Override
    public Section fetchRemote(SyncRequest params) {
        Section response = RecordLoaders.loadSection(params);
        if (! response.isSuccess()) {
            Messages.getLog().warn(Messages.lookup(40));
            // Reports the error code when it is nonzero, else the status code; errorCode 0 with
            // status 500 reports 500.
            reportError(
                2,
                (response.getErrorCode() == 0) ? response.getStatusCode() : response.getErrorCode(),
                ""
            );
            return null;
        }

        return response;
    }

    @Override
    public void saveLocal(Context context, SyncRequest params, Section response) {
        if (response == null) {
            return;
        }
        // The stored lists are keyed by token, so without one nothing is saved, not even the
        // title.
        if (org.apache.commons.lang3.StringUtils.isEmpty(params.token)) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(86), getTaskName()));
            return;
        }

        // Each list helper returns early when its own part is empty, so a Section with only a
        // title saves just the title record.
        saveMeta(response);
        saveTags(params.token, response);
        saveItems(params.token, response);
        saveLinks(params.token, response);
    }

    /**
     * Stores the title under the fixed name that loadToken reads back; this record carries no
     * token, only that shared name and the prefix code.
     */
    public final void saveMeta(Section response) {
        ItemKey meta = new ItemKey();
        meta.setLabel(response.getTitle());
        meta.setCode(Messages.getPrefix());
        meta.setName(Messages.getWarningText());
        DatabaseManager.getInstance().saveHostEntity(meta);
    }

    /**
     * Converts each Tag, drops any that convert to null, and stores the rest as columns under the
     * token.
     */
    public final void saveTags(String token, Section response) {
        if (response.getItems() == null || response.getItems().isEmpty()) {
            return;
        }

        List<ProfileEntity> entries = new ArrayList<>();
        for (Tag entry : response.getItems()) {
            ProfileEntity entity = ProfileEntity.fromInfo(entry);
            if (entity == null) {
                continue;
            }
            entries.add(entity);
        }
        DatabaseManager.getInstance().saveColumns(token, entries);
    }

    /**
     * Same pattern for purchase entries, stored as SessionEntity rows.
     */
    public final void saveItems(String token, Section response) {
        if (response.getEntries() == null  ||  response.getEntries().isEmpty()) {
            return;
        }

        List<SessionEntity> entries = new ArrayList<>();
        for (Purchase2 entry : response.getEntries()) {
            SessionEntity entity = SessionEntity.fromConfig(entry);
            if (entity == null) {
                continue;
            }
            entries.add(entity);
        }
        DatabaseManager.getInstance().saveCatalogsOfBrowse(token, entries);
    }

    /**
     * Same pattern for placements, stored as ComicSimpleInfo rows.
     */
    public final void saveLinks(String token, Section response) {
        if (response.getLinks() == null  ||  response.getLinks().isEmpty()) {
            return;
        }

        List<ComicSimpleInfo> entries = new ArrayList<>();
        for (Placement entry : response.getLinks()) {
            ComicSimpleInfo item = ComicSimpleInfo.fromPlacement(entry);
            if (item == null) {
                continue;
            }
            entries.add(item);
        }
        DatabaseManager.getInstance().saveContentDetails(token, entries);
    }

    /**
     * Returns the cached title label, or null when no title record exists.
     */
    public final String loadToken() {
        ItemKey meta = DatabaseManager.getInstance().getBrowseInfoOfD(Messages.getWarningText());
        if (meta == null) {
            return null;
        }
        return meta.getLabel();
    }

    /**
     * Returns null only when the database returns null, so readLocal can tell missing data from an
     * empty list; null rows are skipped.
     */
    public final List<Tag> loadTags(PagedRequest params) {
        List<ProfileEntity> entities = DatabaseManager.getInstance().loadColumnsOfB(params.token);
        if (entities == null) {
            return null;
        }
        List<Tag> entries = new ArrayList<>();
        for (ProfileEntity entity : entities) {
            if (entity == null) {
                continue;
            }
            entries.add(entity.toInfo());
        }

        return entries;
    }

    /**
     * Mirror of loadTags for purchase entries; a null database result stays null.
     */
    public final List<Purchase2> loadItems(PagedRequest params) {
        List<SessionEntity> entries = DatabaseManager.getInstance().loadCatalogEntriesOfA(params.token);
        if (entries == null) {
            return null;
        }
        List<Purchase2> items = new ArrayList<>();
        for (SessionEntity entity : entries) {
            if (entity == null) {
                continue;
            }
            items.add(entity.toConfig());
        }

        return items;
    }

    /**
     * Mirror of loadTags for placement links.
     */
    public final List<Placement> loadLinks(PagedRequest params) {
        List<ComicSimpleInfo> entities = DatabaseManager.getInstance().loadContentDetails(params.token);
        if (entities == null) {
            return null;
        }
        List<Placement> entries = new ArrayList<>();
        for (ComicSimpleInfo entity : entities) {
            if (entity == null) {
                continue;
            }
            entries.add(entity.toPlacement());
        }

        return entries;
    }

}
