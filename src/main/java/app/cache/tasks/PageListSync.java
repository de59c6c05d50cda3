/*
 * Serves an id-keyed list of Receipt items through LoadTask.fetch, which orders fetchRemote and
 * readLocal by the request's preferRemote flag and passes a non-null remote result to saveLocal.
 * saveLocal stores the converted SessionRecord rows and a Playlist whose tracks are their names
 * and whose description is the response label. readLocal returns one page of the stored rows whose
 * names the Playlist lists. loadDefault only logs and returns null.
 */
package app.cache.tasks;

import android.content.Context;

import app.api.lists.ListResult;
import app.config.model.Playlist;
import app.config.model.SessionRecord;
import app.config4.ConfigStore;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.Receipt;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PageListSync extends LoadTask<Request2, ListResult> {

    public PageListSync() {
        super(Messages.lookup(108), Integer.toString(123), true);
    }


    @Override
    public ListResult loadDefault(Context context) {
        Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public ListResult fetchRemote(Request2 req) {
        ListResult result = null;
        // The type is written onto the caller's request object and stays there after the call.
        req.type = 0;
        ListResult response = RecordLoaders.loadDARecord(req);
        if (!response.isSuccess()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            // A failure reports the primary code, or the secondary one when the primary is zero,
            // and returns null so a remote-first fetch reads the cache instead.
            int pcode = response.getPrimaryCode();
            if (pcode == 0) {
                pcode = response.getSecondaryCode();
            }
            setMeta(2, pcode, "");
        } else {
            result = response;
        }
        return result;
    }

    @Override
    public ListResult readLocal(Context context, Request2 req) {
        DatabaseManager manager = DatabaseManager.getInstance();
        Playlist info = manager.getBrowseInfoOfA(req.id);
        ListResult r = null;
        do {
            // The Playlist is checked first, so an empty track list avoids loading the rows at
            // all.
            if (info == null || info.getTracks() == null || info.getTracks().isEmpty()) {
                break;
            }

            List<SessionRecord> records = manager.loadChapterRecords(req.id);
            if (records == null || records.isEmpty()) {
                break;
            }

            r = new ListResult();
            r.setLabel(info.getDescription());
            r.setEnabled(false);
            r.setPage(1);
            List<Receipt> favorItems = new ArrayList<>();
            for (SessionRecord item : records) {
                // Rows whose name is not listed are skipped, and kept rows follow stored order,
                // not track order.
                if (item == null || !info.getTracks().contains(item.getName())) {
                    continue;
                }
                favorItems.add(item.toRemote());
            }
            r.setItems(favorItems);
            // The page size counts kept rows: 5 stored rows with 5 listed names but 1 null row
            // give 4.
            r.setPageSize(favorItems.size());
            r.setLoaded(true);
        } while (false);
        return r;
    }

    @Override
    public void saveLocal(Context context, Request2 req, ListResult result) {
        do {
            // A null or empty item list writes nothing to the database.
            if (result == null || result.getItems() == null || result.getItems().isEmpty()) {
                break;
            }
            List<Receipt> favorItems = result.getItems();

            List<SessionRecord> records = new ArrayList<>();
            for (Receipt item : favorItems) {
                SessionRecord data = SessionRecord.fromRemote(item);
                // Entries fromRemote cannot convert are dropped; an all-dropped result still saves
                // an empty list and a Playlist with no tracks, which readLocal answers with null.
                if (data != null) {
                    records.add(data);
                }
            }
            DatabaseManager manager = DatabaseManager.getInstance();
            manager.saveChapterRecordList(req.id, records);

            List<String> names = new ArrayList<>();
            for (SessionRecord item : records) {
                names.add(item.getName());
            }
            Playlist info = new Playlist();
            // The label is stored in the description, where readLocal reads it; the name comes
            // from a ConfigStore setting.
            info.setDescription(result.getLabel());
            info.setName(ConfigStore.getSecondarySetting());
            info.setTracks(names);
            manager.saveBrowseInfo(req.id, info);
        } while (false);
    }
}
