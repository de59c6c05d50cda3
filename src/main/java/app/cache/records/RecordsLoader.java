/*
 * Loads a list of RemoteConfig records for a session token in three ways: it reads them from that
 * token's database session, fetches them remotely through RecordLoaders, and writes fetched lists
 * back as TaskData rows. readLocal and saveLocal both look up the DaoSession by
 * RecordsRequest.token. Each stops with a debug log if the token is empty or no session exists, so
 * both need a non-empty token with an open session. loadDefault supplies no fallback data.
 */
package app.cache.records;

import android.content.Context;

import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.db.session.DaoSession;
import app.items.ItemList;
import app.model.RemoteConfig;
import app.model.notice.TaskData;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RecordsLoader
extends LoadTask<RecordsRequest, List<RemoteConfig>>
{
    public RecordsLoader()
    {
        super(Messages.lookup(21), Integer.toString(106), true);
    }

    @Override
    public List<RemoteConfig> readLocal(Context context, RecordsRequest param) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(param.token)) {
            Messages.getLog().debug(Messages.lookup(83));
            return null;
        }
        DaoSession dbSession = DatabaseManager.getInstance().getSession(param.token);
        if (dbSession == null) {
            Messages.getLog().debug(MessageFormat.format(Messages.lookup(82), param.token));
            return null;
        }
        // Reads every stored row for the session and converts each TaskData with toDetail, keeping
        // the order that loadAll returns.
        List<TaskData> records = dbSession.getNoticeInfoEntityDao().loadAll();
        if (records == null) {
            return null;
        }
        List<RemoteConfig> result = new ArrayList<>();
        for (TaskData record : records) {
            result.add(record.toDetail());
        }
        return result;
    }

    @Override
    public List<RemoteConfig> loadDefault(Context context) {
        Messages.getLog().debug(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public List<RemoteConfig> fetchRemote(RecordsRequest param) {
        ItemList reply = RecordLoaders.loadItemList(param);
        if (!reply.isSucceeded()) {
            Messages.getLog().debug(Messages.lookup(22));
            // Uses the reply's own error code and falls back only when it is 0. For example,
            // errorCode 0 with fallbackCode 5 records 5.
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getFallbackCode(), "");
            return null;
        }
        List<RemoteConfig> data = reply.getItems();
        if (data == null) {
            // A successful reply with no items becomes an empty list, so callers can tell an empty
            // result from a failed fetch, which returns null.
            return new ArrayList<>();
        }
        return data;
    }

    @Override
    public void saveLocal(Context context, RecordsRequest param, List<RemoteConfig> data) {
        if (data == null) {
            Messages.getLog().debug(Messages.lookup(80));
            return;
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(param.token)) {
            Messages.getLog().debug(Messages.lookup(81));
            return;
        }
        DaoSession dbSession = DatabaseManager.getInstance().getSession(param.token);
        if (dbSession == null) {
            Messages.getLog().debug(MessageFormat.format(Messages.lookup(82), param.token));
            return;
        }
        List<TaskData> records = new ArrayList<>();
        for (RemoteConfig item : data) {
            records.add(TaskData.fromDetail(item));
        }
        // Writes all rows in one transaction and replaces rows with matching keys. Rows that are
        // absent from data are not deleted.
        dbSession.getNoticeInfoEntityDao().insertOrReplaceInTx(records);
    }
}
