/*
 * Sends one request about the content named by key and reports whether a result came back. The
 * request code picks the repository call: 80001 goes to likeContent and any other code goes to
 * collectContent. Both paths block until the returned resource task finishes and count a non-null
 * result as success. getTag labels the task by its code and key.
 */
package app.tasks.count;

import app.data.api.ApiRepository;
import app.localization.Localizer;
import app.log.Logger;
import app.resource.AbstractResourceTask;
import app.tasks.BaseTask;
import app.tasks.TaskUtils;

public class NamedCountTask extends BaseTask {

    public final String key;

    public NamedCountTask(String identifier, int requestCode) {
        // The base task gets the request code and the creation time in milliseconds.
        super(requestCode, System.currentTimeMillis());
        this.key = identifier;
    }

    @Override
    public boolean run() {
        if (code == 80001) {
            return fetchPrimary();
        } else {
            return fetchSecondary();
        }
    }

    @Override
    public String getTag() {
        String sep = Localizer.instance.getLocalizedString(30161);
        // For example, code 80001 and key "abc" give "80001", then the separator, then "abc".
        String message = code + sep + key;
        return message;
    }

    public final boolean fetchPrimary() {
        AbstractResourceTask task = ApiRepository.INSTANCE.likeContent(key, TaskUtils.toRequestCode(code), resource -> null);

        try {
            // A failure while waiting is logged and not rethrown, and success is decided only by
            // getResult.
            task.awaitResult();
        } catch (Exception exception) {
            Logger.INSTANCE.logThrowable(exception);
        }

        Object result = task.getResult();
        boolean isSuccess = result != null;
        return isSuccess;
    }

    public final boolean fetchSecondary() {
        AbstractResourceTask task = ApiRepository.INSTANCE.collectContent(key, TaskUtils.toRequestCode(code), resource -> null);

        try {
            task.awaitResult();
        } catch (Exception exception) {
            Logger.INSTANCE.logThrowable(exception);
        }

        Object result = task.getResult();
        boolean isSuccess = result != null;
        return isSuccess;
    }
}
