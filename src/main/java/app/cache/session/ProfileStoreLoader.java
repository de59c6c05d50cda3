/*
 * Loads one Item for a card. It reads the cached ReportData from DatabaseManager, fetches the Item
 * through RecordLoaders.loadSummary, and saves fetched data back. The cache is read by cardId and
 * pin together but written by cardId alone. loadDefault only logs and returns null.
 */
package app.cache.session;

import android.content.Context;

import app.account.Summary;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.Item;
import app.records.RecordLoaders;
import app.reports.ReportData;

import java.text.MessageFormat;

public class ProfileStoreLoader
extends LoadTask<ProfileRequest, Item>
{
    public ProfileStoreLoader()
    {
        super(Messages.lookup(120), Integer.toString(135), true);
    }

    @Override
    public Item readLocal(Context context, ProfileRequest param) {
        // A null record from the lookup is passed on as null, not converted.
        ReportData data = DatabaseManager.getInstance().getOrderInfo(param.cardId, param.pin);
        if (data == null) {
            return null;
        }
        return data.toDetail();
    }

    @Override
    public Item loadDefault(Context context) {
        Messages.getLog().debug(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public Item fetchRemote(ProfileRequest param) {
        Summary reply = RecordLoaders.loadSummary(param);
        if (!reply.isSucceeded()) {
            Messages.getLog().debug(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getFallbackCode(), "");
            return null;
        }
        if (reply.getData() == null) {
            // A successful reply without data counts as a failure with its own meta codes,
            // distinct from the remote error above.
            setMeta(3, 4, "");
            return null;
        }
        return reply.getData();
    }

    @Override
    public void saveLocal(Context context, ProfileRequest param, Item data) {
        if (data == null) {
            return;
        }
        ReportData report = ReportData.fromDetail(data);
        // Data that fromDetail cannot convert is skipped without writing anything.
        if (report != null) {
            DatabaseManager.getInstance().saveOrderInfo(param.cardId, report);
        }
    }
}
