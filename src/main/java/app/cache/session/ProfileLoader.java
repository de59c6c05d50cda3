/*
 * Fetches one transfer summary Item remotely, with no local read. On success it also stores the
 * Item as ReportData under param.accountId before returning it. A failed reply records the remote
 * error code, or the fallback when that code is 0. A successful reply without data is recorded
 * separately, and both cases return null.
 */
package app.cache.session;

import android.content.Context;

import app.account.Summary;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.model.Item;
import app.records.RecordLoaders;
import app.reports.ReportData;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

public class ProfileLoader
extends LoadableResourceBase<SessionResponse, Item>
{
    public ProfileLoader()
    {
        super(Messages.lookup(119), Integer.toString(134), true);
    }

    @Override
    public Item fetch(Context context, SessionResponse param) {
        Summary reply = RecordLoaders.loadTransferSummary(param);
        if (!reply.isSucceeded()) {
            Messages.getLog().debug(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getFallbackCode(), "");
            return null;
        }
        if (reply.getData() == null) {
            setMeta(3, 4, "");
            return null;
        }
        ReportData dupe = ReportData.fromDetail(reply.getData());
        DatabaseManager.getInstance().saveOrderInfo(param.accountId, dupe);
        return reply.getData();
    }
}
