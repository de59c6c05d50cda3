package app.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small checks and string helpers the log router uses.
 */
final class Preconditions {

    private Preconditions() {
    }

    static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    static String toStringSafe(Object obj) {
        return String.valueOf(obj);
    }

    static String stackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
