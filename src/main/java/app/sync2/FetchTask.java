package app.sync2;

import android.content.Context;

import app.content.Messages;
import app.model.Catalog;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;
import java.util.List;

/**
 * Recharge product list (code 121).
 */
public class FetchTask extends LoadableResourceBase<Outcome, List<Catalog>> {

    public FetchTask() {
        super(Messages.lookup(151), Integer.toString(121), true);
    }

    @Override
    public List<Catalog> fetch(Context context, Outcome req) {
        if (req == null) {
            setMeta(1, 2, "");
            return null;
        }
        CatalogList reply = RecordLoaders.loadCatalogs(req);
        if (!reply.isSucceeded()) {
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            setMeta(2, reply.getErrorCode() != 0 ? reply.getErrorCode() : reply.getStatusCode(), "");
            return null;
        }
        return reply.getCatalogs();
    }
}
