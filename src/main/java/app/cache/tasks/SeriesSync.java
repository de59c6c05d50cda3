/*
 * Serves an id-keyed list of Subscription groups through LoadTask.fetch, which orders fetchRemote
 * and readLocal by the request's preferRemote flag and sends a non-null remote result to
 * saveLocal. saveLocal stores the converted ChannelRecord rows and a Playlist whose tracks are
 * their names and whose description is the response label. readLocal returns one page of the
 * stored rows whose names the Playlist lists, placed in groups. loadDefault only logs and returns
 * null.
 */
package app.cache.tasks;

import android.content.Context;

import app.api.lists.ListResult;
import app.config.model.ChannelRecord;
import app.config.model.Playlist;
import app.config4.ConfigStore;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.Subscription;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SeriesSync extends LoadTask<Request2, ListResult> {

    public SeriesSync() {
        super(Messages.lookup(110), Integer.toString(125), true);
    }


    @Override
    public ListResult loadDefault(Context context) {
        Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public ListResult fetchRemote(Request2 req) {
        ListResult result = null;
        // The type is set on the caller's request object, so it stays changed after this call.
        req.type = 1;
        ListResult response = RecordLoaders.loadDARecord(req);
        if (!response.isSuccess()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            // A failure reports the primary code, or the secondary one when the primary is zero,
            // and returns null so a remote-first fetch falls back to the cache.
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
        Playlist info = manager.getBrowseInfo(req.id);
        ListResult r = null;
        do {
            // The Playlist is checked before the rows, so a missing track list skips the second
            // read.
            if (info == null || info.getTracks() == null || info.getTracks().isEmpty()) {
                break;
            }

            List<ChannelRecord> records = manager.loadDetailsList(req.id);
            if (records == null || records.isEmpty()) {
                break;
            }

            r = new ListResult();
            r.setLabel(info.getDescription());
            r.setEnabled(false);
            r.setPage(1);
            List<Subscription> favorItems = new ArrayList<>();
            for (ChannelRecord item : records) {
                // Only rows whose name is in the track list are kept, in stored order; contains
                // scans the list each time.
                if (item == null || !info.getTracks().contains(item.getName())) {
                    continue;
                }
                favorItems.add(item.toRemote());
            }
            r.setGroups(favorItems);
            // The page size counts kept rows: 3 stored rows with 1 listed name give 1.
            r.setPageSize(favorItems.size());
            r.setLoaded(true);
        } while (false);
        return r;
    }

    @Override
    public void saveLocal(Context context, Request2 req, ListResult result) {
        do {
            // A result with null or empty groups writes nothing; this task uses groups, not items
            // or extras.
            if (result == null || result.getGroups() == null || result.getGroups().isEmpty()) {
                break;
            }
            List<Subscription> favorItems = result.getGroups();

            List<ChannelRecord> records = new ArrayList<>();
            for (Subscription item : favorItems) {
                ChannelRecord data = ChannelRecord.fromRemote(item);
                // Unconvertible entries are dropped; if all are, an empty list and a Playlist with
                // no tracks are still saved, and readLocal returns null for that Playlist.
                if (data != null) {
                    records.add(data);
                }
            }
            DatabaseManager manager = DatabaseManager.getInstance();
            manager.saveEpisodeList(req.id, records);

            List<String> names = new ArrayList<>();
            for (ChannelRecord item : records) {
                names.add(item.getName());
            }
            Playlist info = new Playlist();
            // The description holds the label for readLocal to read back; the name is a
            // ConfigStore setting.
            info.setDescription(result.getLabel());
            info.setName(ConfigStore.getTertiarySetting());
            info.setTracks(names);
            manager.saveBrowseInfo(req.id, info);
        } while (false);
    }
}
