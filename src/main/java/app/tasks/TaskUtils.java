package app.tasks;

import app.links.cache.CodeClassifier;

/**
 * Maps a task's event code to the content kind it reports on (CodeClassifier's rule).
 */
public class TaskUtils extends CodeClassifier {

    public static int toRequestCode(int code) {
        return classify(code);
    }
}
