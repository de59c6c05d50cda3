/*
 * Sends one unlockEpisode request for a category and an action, passing the inherited time field
 * as the long argument. It waits for the request to finish and counts a non-null result as
 * success. getTag labels the task by code, category and action.
 */
package app.tasks.fetch;

import app.data.api.ApiRepository;
import app.localization.Localizer;
import app.log.Logger;
import app.resource.AbstractResourceTask;
import app.tasks.BaseTask;
import app.tasks.TaskUtils;

public class PairFetchTask extends BaseTask {

    public final String category;
    public final String action;

    public PairFetchTask(String category, String action, int requestCode) {
        super(requestCode, System.currentTimeMillis());
        this.category = category;
        this.action = action;
    }

    @Override
    public boolean run() {
        // The toRequestCode conversion of code gives the request code for the repository call.
        AbstractResourceTask task = ApiRepository.INSTANCE.unlockEpisode(category, action, time, TaskUtils.toRequestCode(code), resource -> null);

        try {
            task.awaitResult();
        } catch (Exception exception) {
            // An error while waiting is logged, and the result check below still decides the
            // return value.
            Logger.INSTANCE.logThrowable(exception);
        }

        Object result = task.getResult();
        boolean isSuccess = result != null;
        return isSuccess;
    }

    @Override
    public String getTag() {
        String sep = Localizer.instance.getLocalizedString(30161);
        // For example, code 5, category "a" and action "b" give "5", separator, "a", separator,
        // "b".
        String message = code + sep + category + sep + action;
        return message;
    }
}
