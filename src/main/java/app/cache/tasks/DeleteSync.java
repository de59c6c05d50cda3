/*
 * Sends a DeleteRequest through RecordLoaders and returns true after a successful call; after a
 * failed call it reports the server code and returns null.
 */
package app.cache.tasks;

import android.content.Context;

import app.api.lists.DeleteRequest;
import app.content.Messages;
import app.records.RecordLoaders;
import app.records.RecordResult;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * 删除请求任务。
 */
public class DeleteSync extends LoadableResourceBase<DeleteRequest, Boolean> {

    public DeleteSync() {
        super(Messages.lookup(117), Integer.toString(132), true);
    }

    @Override
    public Boolean fetch(Context context, DeleteRequest req) {
        Boolean result = null;
        RecordResult cookie = RecordLoaders.loadDJRecord(req);
        // The do-while(false) lets break jump straight to the return with the result still null.
        do {
            if (!cookie.isSuccess()) {
                Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
                // The primary code is used unless it is zero, in which case the secondary code is
                // reported instead.
                int pcode = cookie.getPrimaryCode();
                if (pcode == 0) {
                    pcode = cookie.getSecondaryCode();
                }
                setMeta(2, pcode, "");
                break;
            }
            // saveItem runs only on success and before true is set.
            saveItem(req);
            result = true;
        } while (false);
        return result;
    }

    public final void saveItem(DeleteRequest req) {
    }
}
