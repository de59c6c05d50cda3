/*
 * Loads the Offer list for a request id and caches it through DatabaseManager as MetricData rows
 * keyed by that id. Remote data comes from RecordLoaders.loadSummaryList. readLocal and saveLocal
 * convert between Offer and MetricData with toDetail and fromDetail, and drop null entries in each
 * direction. loadDefault logs and supplies nothing.
 */
package app.cache.session;

import android.content.Context;

import app.account.SummaryList;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.Offer;
import app.records.RecordLoaders;
import app.reports.MetricData;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ItemsLoader
extends LoadTask<ItemsRequest, List<Offer>>
{
    public ItemsLoader()
    {
        super(Messages.lookup(121), Integer.toString(136), true);
    }

    @Override
    public List<Offer> readLocal(Context context, ItemsRequest param) {
        List<MetricData> data = DatabaseManager.getInstance().loadOrders(param.id);
        if (data == null) {
            return null;
        }
        // An empty stored list is reported as null, the same as having no cache at all.
        if (data.isEmpty()) {
            return null;
        }
        List<Offer> result = new ArrayList<>();
        for (MetricData item : data) {
            if (item == null) {
                continue;
            }
            result.add(item.toDetail());
        }
        return result;
    }

    @Override
    public List<Offer> loadDefault(Context context) {
        Messages.getLog().debug(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    @Override
    public List<Offer> fetchRemote(ItemsRequest param) {
        SummaryList reply = RecordLoaders.loadSummaryList(param);
        if (!reply.isSucceeded()) {
            Messages.getLog().debug(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getFallbackCode(), "");
            return null;
        }
        List<Offer> data = reply.getSummaries();
        // Success with no summaries gives an empty list, not null, because null signals failure.
        if (data == null)
            return new ArrayList<>();
        return data;
    }

    @Override
    public void saveLocal(Context context, ItemsRequest param, List<Offer> data) {
        // A null or empty list is never written, so an empty remote result leaves the stored list
        // for this id in place.
        if (data == null || data.isEmpty()) {
            return;
        }
        List<MetricData> records = new ArrayList<>();
        for (Offer item : data) {
            MetricData dupe = MetricData.fromDetail(item);
            if (dupe != null) {
                records.add(dupe);
            }
        }
        DatabaseManager.getInstance().saveOrderList(param.id, records);
    }
}
