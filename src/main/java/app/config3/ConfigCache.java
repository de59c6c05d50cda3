/*
 * Keeps one lazily created instance that downloads an archive from a URL into a local file and
 * then loads one language's JSON object from inside that archive into a synchronized string map.
 * The expected order is downloadFile, then loadConfig with the same directory and file name, then
 * lookup. lookup maps a key through the loaded entries and falls back to the key itself, so it
 * still answers before loadConfig has run or after it has failed.
 */
package app.config3;

import android.text.TextUtils;

import app.log.Logger;
import app.zip.ZipTextReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ConfigCache {

    public static ConfigCache instance;
    public static final Object lock = new Object();

    /**
     * The check is repeated inside the lock because another thread may have created the instance
     * while this one waited.
     */
    public static ConfigCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }

        ConfigCache cache = instance;
        return cache;
    }

    /**
     * Filled by loadConfig and null until its first call; lookup treats null as having no entries.
     */
    public Map<String, String> entries;

    // Tries the download up to three times, waiting one second after each failure
    public boolean downloadFile(String baseUrl, String targetDir, String filename) {
        int maxRetries = 3;
        AppUtils.logFormatted(30265, filename);
        AppUtils.logFormatted(30265, baseUrl);

        // Tries are numbered 1 to 3. Each failed try logs its number and then sleeps for one
        // second, including after the last one, so three failures add about three seconds of
        // waiting.
        int attempts = 0;
        while (attempts < maxRetries) {
            attempts++;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                URL url = new URL(baseUrl);
                URLConnection connection = url.openConnection();
                connection.connect();

                inputStream = connection.getInputStream();
                // The target file is created or truncated on each try, so a partial file from a
                // failed try is overwritten by the next one.
                File targetFile = new File(targetDir, filename);
                outputStream = new FileOutputStream(targetFile);

                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                AppUtils.logFormatted(30267, baseUrl);
                // The finally block still runs on this return, so both streams are closed before
                // true reaches the caller.
                return true;
            } catch (IOException exception) {
                // Only IOException, which includes a malformed URL, is retried; other exceptions
                // leave the method.
                Logger.instance.logThrowable(exception);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException exception) {
                        Logger.instance.logThrowable(exception);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException exception) {
                        Logger.instance.logThrowable(exception);
                    }
                }
            }
            AppUtils.logFormatted(30266, attempts);

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException exception) {
                Logger.instance.logThrowable(exception);
            }
        }
        return false;
    }

    public String lookup(String s) {
        // A missing or empty value counts as absent; for example, with {"title": ""} the call
        // lookup("title") returns "title". A null key returns null.
        if (entries != null && s != null && !TextUtils.isEmpty(entries.get(s))) {
            return entries.get(s);
        }
        return s;
    }

    public boolean loadConfig(String targetDir, String filename, String langCode) {
        boolean result = false;

        // The map is cleared before anything is checked, so a load that fails leaves no entries
        // from an earlier load.
        if (entries == null) {
            entries = Collections.synchronizedMap(new HashMap<>());
        } else {
            entries.clear();
        }

        File file = new File(targetDir, filename);
        if (!file.exists()) {
            return result;
        }

        String path = file.getPath();
        // The entry path is langCode, a separator, and then the localized name for id 30258; for
        // example, langCode "en" gives "en/" followed by that name.
        String text = ZipTextReader.readZipEntryText(path, langCode + File.separator + AppUtils.getString(30258));
        if (text != null && !TextUtils.isEmpty(text)) {
            try {
                JSONObject data = new JSONObject(text);
                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        // A key whose value cannot be read is logged and skipped, and the
                        // remaining keys still load.
                        String value = data.getString(key);
                        entries.put(key, value);
                    } catch (Exception exception) {
                        AppUtils.logError(exception.getMessage());
                    }
                }
                // The result is true once the text parses as a JSON object, even if some keys were
                // skipped.
                result = true;
            } catch (Exception exception) {
                AppUtils.logError(exception.getMessage());
            }
        }

        return result;
    }
}
