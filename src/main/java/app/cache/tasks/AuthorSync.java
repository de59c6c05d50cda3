/*
 * Serves a token-keyed list of TextAsset entries through LoadTask.fetch, which calls fetchRemote
 * and readLocal in the order the request's preferRemote flag picks and passes any non-null remote
 * result to saveLocal. saveLocal stores the converted AccountRecord rows together with a
 * PlaylistDraft that holds their labels as tracks and the response label as its name. readLocal
 * rebuilds a one-page response from the stored rows whose labels are listed in the draft. A null
 * request that passes LoadTask's checks goes to loadDefault, which only logs and returns null.
 */
package app.cache.tasks;

import android.content.Context;

import app.api.lists.ListResponse;
import app.config.model.AccountRecord;
import app.config.model.PlaylistDraft;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.TextAsset;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AuthorSync extends LoadTask<RequestWithFlag, ListResponse> {

    public AuthorSync() {
        super(Messages.lookup(116), Integer.toString(131), true);
    }


    @Override
    public ListResponse loadDefault(Context context) {
        Messages.getLog().warn(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public ListResponse fetchRemote(RequestWithFlag req) {
        ListResponse result = null;
        // The type is written onto the caller's request object before the load, so the change
        // stays on that object afterwards.
        req.type = 3;
        ListResponse response = RecordLoaders.loadListResponse(req);
        if (!response.isSuccess()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            // On failure the primary code is reported unless it is zero, in which case the
            // secondary code is used: primary 0 and secondary 7 report 7. Returning null makes a
            // remote-first fetch fall back to readLocal.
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
    public ListResponse readLocal(Context context, RequestWithFlag req) {
        DatabaseManager manager = DatabaseManager.getInstance();
        List<AccountRecord> favorData = manager.loadNovelFavors(req.token);
        // With no stored rows for the token there is no cache, and null is returned.
        if (favorData == null || favorData.isEmpty()) {
            return null;
        }
        PlaylistDraft favor = manager.getUserFavorByType(req.token);
        ListResponse r = null;
        do {
            if (favor == null || favor.getTracks() == null || favor.getTracks().isEmpty()) {
                break;
            }
            r = new ListResponse();
            r.setLabel(favor.getName());
            r.setPage(1);
            r.setEnabled(false);
            List<TextAsset> favorItems = new ArrayList<>();
            for (AccountRecord item : favorData) {
                // Only rows whose label is in the draft's track list are kept, in the order of the
                // stored rows; contains scans the list, so the cost grows with rows times tracks.
                if (item == null || !favor.getTracks().contains(item.getLabel())) {
                    continue;
                }
                favorItems.add(item.toRemote());
            }
            r.setExtras(favorItems);
            // The page size counts matched rows, not stored rows or tracks: 5 stored rows with 3
            // listed labels give 3.
            r.setPageSize(favorItems.size());
            r.setLoaded(true);
        } while (false);
        return r;
    }

    @Override
    public void saveLocal(Context context, RequestWithFlag req, ListResponse result) {
        do {
            // A null or empty result writes nothing, so whatever is already stored for the token
            // is left as it is.
            if (result == null || result.getExtras() == null || result.getExtras().isEmpty()) {
                break;
            }
            List<TextAsset> favorItems = result.getExtras();

            List<AccountRecord> favorData = new ArrayList<>();
            for (TextAsset item : favorItems) {
                AccountRecord data = AccountRecord.fromRemote(item);
                // Items that fromRemote turns into null are dropped; if all of them are, an empty
                // row list and a draft with no tracks are still saved, and readLocal answers any
                // draft with no tracks with null.
                if (data != null) {
                    favorData.add(data);
                }
            }
            DatabaseManager manager = DatabaseManager.getInstance();
            manager.saveAccountRecords(req.token, favorData);

            List<String> names = new ArrayList<>();
            for (AccountRecord item : favorData) {
                names.add(item.getLabel());
            }
            PlaylistDraft favor = new PlaylistDraft();
            // The response label goes into the draft's name, which readLocal uses as the label;
            // the description takes a fixed text from Messages.
            favor.setName(result.getLabel());
            favor.setDescription(Messages.getSeparator());
            favor.setTracks(names);
            manager.saveUserFavorInfo(req.token, favor);
        } while (false);
    }
}
