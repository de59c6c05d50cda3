/*
 * Loads an app settings bundle for a paging key and keeps a local copy in the database.
 * fetchRemote asks RecordLoaders for the settings and turns a failed response into null plus
 * setMeta metadata. saveLocal splits a result into a host entity plus tag, group and browse-record
 * lists, each stored under params.key, and readLocal rebuilds settings from those same tables.
 * PageLoadTask reads and writes the same browse records by key through the same DatabaseManager
 * calls. loadDefault only logs and supplies no fallback.
 */
package app.task.fetch;

import android.content.Context;

import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.db.info.SummaryRecord;
import app.entity.ProfileEntity;
import app.entity.SessionEntity;
import app.keys.ItemKey;
import app.model.Banner;
import app.model.Purchase2;
import app.model.Tag;
import app.paging.AppSettings;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BundleTask extends LoadTask<VisibleRequest, AppSettings> {

    public BundleTask() {
        super(Messages.lookup(100), Integer.toString(116), true);
    }

    @Override
    public AppSettings readLocal(Context context, VisibleRequest params) {
        AppSettings settings = new AppSettings();
        // The host entity is looked up by the header text that saveLocal writes as its name, so
        // nothing local is returned until a save has stored it.
        ItemKey entity = DatabaseManager.getInstance().getHostEntity(Messages.getHeaderText());
        if (entity == null) return null;
        settings.setTitle(entity.getLabel());
        // Load browse rows
        List<SummaryRecord> infos = DatabaseManager.getInstance().loadBrowseRecords(params.key);
        // Local settings count as present only when browse records exist; tags and groups are
        // optional and stay unset when their tables are empty.
        if ((infos != null) && !infos.isEmpty()) {
            List<Banner> items = new ArrayList<Banner>();
            for (SummaryRecord i : infos) {
                if (i == null) continue;
                items.add(i.toSummary());
            }
            settings.setWidgets(items);
            // Retry count is fixed at 1 and retry delay holds the widget count, so three stored
            // records give a delay of 3.
            settings.setRetryCount(1);
            settings.setRetryDelay(items.size());
            settings.setEnabled(false);
            // Load catalog tags
            List<ProfileEntity> columns = DatabaseManager.getInstance().loadColumnsByType(params.key);
            if ((columns != null) && !columns.isEmpty()) {
                List<Tag> tags = new ArrayList<Tag>();
                for (ProfileEntity col : columns) {
                    if (col == null) continue;
                    tags.add(col.toInfo());
                }
                settings.setItems(tags);
            }
            List<SessionEntity> bundles = DatabaseManager.getInstance().loadCatalogEntriesOfC(params.key);
            if ((bundles != null) && !bundles.isEmpty()) {
                List<Purchase2> configs = new ArrayList<Purchase2>();
                for (SessionEntity c : bundles) {
                    if (c == null) continue;
                    configs.add(c.toConfig());
                }
                settings.setGroups(configs);
            }
            // Marks the rebuilt settings successful so they read like a successful remote result.
            settings.setSuccess(true);
            return settings;
        }
        // With no browse records the result is null, even when a host entity was found.
        return null;
    }

    @Override
    public AppSettings loadDefault(Context context) {
        // Logs a message built from a looked-up pattern and this task's name; there is no built-in
        // default, so the result is null.
        String message = MessageFormat.format(Messages.lookup(79), getName());
        Messages.getLog().info(message);
        return null;
    }

    @Override
    public AppSettings fetchRemote(VisibleRequest params) {
        AppSettings settings = RecordLoaders.loadAppSettings(params);
        if (!settings.isSuccess()) {
            String message = MessageFormat.format(Messages.lookup(95), getName());
            Messages.getLog().info(message);
            // The error code wins unless it is zero, and then the status code is recorded; e.g.
            // error 0 and status 500 record 500.
            this.setMeta(2, (settings.getErrorCode() == 0) ? settings.getStatusCode() : settings.getErrorCode(), "");
            return null;
        }
        return settings;
    }

    @Override
    public void saveLocal(Context context, VisibleRequest params, AppSettings data) {
        if (data == null) return;
        // Save data to database
        String sfx = Messages.getSuffix();
        ItemKey entity = new ItemKey();
        entity.setLabel(data.getTitle());
        // The host entity stores the current suffix as its code and the header text as its name,
        // which is the key readLocal looks it up by.
        entity.setCode(sfx);
        entity.setName(Messages.getHeaderText());
        DatabaseManager.getInstance().saveHostEntity(entity);

        // Each list is converted element by element, dropping null elements and conversions that
        // return null; an empty or absent list skips that table entirely.
        if ((data.getItems() != null) && !data.getItems().isEmpty()) {
            List<ProfileEntity> columns = new ArrayList<ProfileEntity>();
            for (Tag tag : data.getItems()) {
                if (tag == null) continue;
                ProfileEntity c = ProfileEntity.fromInfo(tag);
                if (c == null) continue;
                columns.add(c);
            }
            DatabaseManager.getInstance().saveColumnList(params.key, columns);
        }

        if ((data.getGroups() != null) && !data.getGroups().isEmpty()) {
            List<SessionEntity> configs = new ArrayList<SessionEntity>();
            for (Purchase2 config : data.getGroups()) {
                if (config == null) continue;
                SessionEntity p = SessionEntity.fromConfig(config);
                if (p == null) continue;
                configs.add(p);
            }
            DatabaseManager.getInstance().saveBrowseEntries(params.key, configs);
        }

        if ((data.getWidgets() != null) && !data.getWidgets().isEmpty()) {
            List<SummaryRecord> records = new ArrayList<SummaryRecord>();
            for (Banner item : data.getWidgets()) {
                if (item == null) continue;
                SummaryRecord info = SummaryRecord.fromSummary(item);
                if (info == null) continue;
                records.add(info);
            }
            DatabaseManager.getInstance().saveBrowseRecords(params.key, records);
        }
    }

}
