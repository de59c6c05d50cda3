/*
 * Serves an id-keyed list of Message2 entries through LoadTask.fetch, which chooses between
 * fetchRemote and readLocal by the request's preferRemote flag and hands a non-null remote result
 * to saveLocal. saveLocal stores the converted ProfileRecord rows and a Playlist whose tracks are
 * their names and whose description is the response label. readLocal returns only the stored rows
 * whose names the Playlist lists, as one page. loadDefault only logs and returns null.
 */
package app.cache.tasks;

import android.content.Context;

import app.api.lists.ListResult;
import app.config.model.Playlist;
import app.config.model.ProfileRecord;
import app.config4.ConfigStore;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.Message2;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class BookSync extends LoadTask<Request2, ListResult> {

    public BookSync() {
        super(Messages.lookup(111), Integer.toString(126), true);
    }


    @Override
    public ListResult loadDefault(Context context) {
        Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public ListResult fetchRemote(Request2 req) {
        ListResult result = null;
        // The type is set on the caller's request object, so the change outlives this call.
        req.type = 3;
        ListResult response = RecordLoaders.loadDARecord(req);
        if (!response.isSuccess()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            // A failure reports the primary code, or the secondary one when the primary is zero,
            // and returns null so a remote-first fetch falls back to readLocal.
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
        Playlist attrs = manager.getBrowseInfoByDefault(req.id);
        ListResult r = null;
        do {
            // The Playlist is checked before the rows, so a missing or empty track list skips the
            // second database read.
            if (attrs == null || attrs.getTracks() == null || attrs.getTracks().isEmpty()) {
                break;
            }

            List<ProfileRecord> chapters = manager.loadChapters(req.id);
            if (chapters == null || chapters.isEmpty()) {
                break;
            }

            r = new ListResult();
            r.setLabel(attrs.getDescription());
            r.setEnabled(false);
            r.setPage(1);
            List<Message2> messages = new ArrayList<>();
            for (ProfileRecord item : chapters) {
                // Rows whose name is not in the track list are skipped, and the kept rows follow
                // the stored order, not the track order.
                if (item == null || !attrs.getTracks().contains(item.getName())) {
                    continue;
                }
                messages.add(item.toRemote());
            }
            r.setExtras(messages);
            // The page size counts kept rows only: 4 stored rows with 2 listed names give 2.
            r.setPageSize(messages.size());
            r.setLoaded(true);
        } while (false);
        return r;
    }

    @Override
    public void saveLocal(Context context, Request2 req, ListResult result) {
        do {
            // A null or empty result writes nothing to the database.
            if (result == null || result.getExtras() == null || result.getExtras().isEmpty()) {
                break;
            }
            List<Message2> messages = result.getExtras();

            List<ProfileRecord> chapters = new ArrayList<>();
            for (Message2 item : messages) {
                ProfileRecord data = ProfileRecord.fromRemote(item);
                // Entries that fromRemote cannot convert are dropped; if none convert, an empty
                // list and a Playlist with no tracks are still written, and readLocal returns null
                // for a Playlist with no tracks.
                if (data != null) {
                    chapters.add(data);
                }
            }
            DatabaseManager manager = DatabaseManager.getInstance();
            manager.saveChapterRecords(req.id, chapters);

            List<String> names = new ArrayList<>();
            for (ProfileRecord item : chapters) {
                names.add(item.getName());
            }
            Playlist attrs = new Playlist();
            // The label goes into the description because readLocal reads it back from there; the
            // name is taken from a ConfigStore setting.
            attrs.setDescription(result.getLabel());
            attrs.setTracks(names);
            attrs.setName(ConfigStore.getQuaternarySetting());
            manager.saveBrowseInfo(req.id, attrs);
        } while (false);
    }
}
