/*
 * Sends one unlockEpisode request with a category, an action and a long value supplied by the
 * caller. It blocks until the request finishes and reports success when the result is non-null.
 * getTag labels the task by code, category and action, and leaves value out.
 */
package app.tasks.count;

import app.data.api.ApiRepository;
import app.localization.Localizer;
import app.log.Logger;
import app.resource.AbstractResourceTask;
import app.tasks.BaseTask;
import app.tasks.TaskUtils;

public class PairTimedTask extends BaseTask {

    public final String category;
    public final String action;
    public final long value;

    public PairTimedTask(String category, String action, long value, int requestCode) {
        super(requestCode, System.currentTimeMillis());
        this.category = category;
        this.action = action;
        this.value = value;
    }

    @Override
    public boolean run() {
        // The caller's value is passed as the long argument, whereas PairFetchTask passes its
        // inherited time field.
        AbstractResourceTask task = ApiRepository.INSTANCE.unlockEpisode(category, action, value, TaskUtils.toRequestCode(code), resource -> null);

        try {
            task.awaitResult();
        } catch (Exception exception) {
            // Errors while waiting are only logged, so run returns false rather than throwing
            // whenever no result was produced.
            Logger.INSTANCE.logThrowable(exception);
        }

        Object result = task.getResult();
        boolean isSuccess = result != null;
        return isSuccess;
    }

    @Override
    public String getTag() {
        String sep = Localizer.instance.getLocalizedString(30161);
        String message = code + sep + category + sep + action;
        return message;
    }
}
