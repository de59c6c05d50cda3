/*
 * Sends a CheckRequest through RecordLoaders and returns the Boolean the server reports, with no
 * local cache involved.
 */
package app.cache.tasks;

import android.content.Context;

import app.api.lists.CheckRequest;
import app.api.lists.CheckResult;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;

/**
 * 数据校验任务。
 */
public class CheckTask extends LoadableResourceBase<CheckRequest, Boolean> {

    public CheckTask() {
        super(Messages.lookup(112), Integer.toString(127), true);
    }

    @Override
    public Boolean fetch(Context context, CheckRequest req) {
        Boolean result = null;
        // A null request reports category 1 with code 2 and returns false rather than null, so
        // false comes back both for a null request and for a server answer of false.
        if (req == null){
            setMeta(1, 2, "");
            return false;
        }
        CheckResult cookie = RecordLoaders.loadDERecord(req);
        if (!cookie.isSuccess()) {
            // 日志：请求资源失败
            Messages.getLog().warn(MessageFormat.format(Messages.lookup(95), getName()));
            // A failed call leaves the result null; the reported code is the primary one, or the
            // secondary one when the primary is zero.
            int pcode = cookie.getPrimaryCode();
            if (pcode == 0) {
                pcode = cookie.getSecondaryCode();
            }
            setMeta(2, pcode, "");
        }else {
            result = cookie.getResult();
        }
        return result;
    }
}
