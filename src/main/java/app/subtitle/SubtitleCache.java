/*
 * Downloads subtitle files over HTTP into a folder under the app's files directory and checks
 * cached copies against an expected MD5. Each file is keyed by language plus suffix, and its name
 * also carries the value read from AppConfigManager in init, so init must run first.
 * requestDownload skips keys already pending and files whose cached copy still matches. Otherwise
 * it records a DownloadTask in the pending map and starts a thread that tries up to three times.
 * That thread calls the listener once, and only if the pending task is still the one it started
 * with. getCachedPath returns a cached file only while its digest matches.
 */
package app.subtitle;

import android.content.Context;
import android.text.TextUtils;

import app.ui.common.AppConfigManager;
import app.localization.Localizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// ============================================================================
// SubtitleCache - Downloads subtitle files and caches them in the app's files directory
// ============================================================================
public class SubtitleCache {

    /**
     * Singleton, created with the class so callers may read the field directly; init must run
     * before any cache path is built, since context is used there.
     */
    public static volatile SubtitleCache instance = new SubtitleCache();
    /**
     * Used only by getInstance's creation path.
     */
    public static final Object lock = new Object();

    /**
     * Application context set by init and needed by getCacheDir.
     */
    public Context context;
    /**
     * Built on first call to getCacheDir and reused afterwards.
     */
    public String cacheDir;
    /**
     * Read once in init and appended to every cache file name.
     */
    public String version;
    /**
     * Maps language plus suffix to its running task; a concurrent map because download threads
     * read and remove entries while callers add or cancel them.
     */
    public Map<String, DownloadTask> pending = new ConcurrentHashMap<>();

    public interface DownloadListener {
        void onResult(boolean result, String language, String id, String suffix, String path);
    }

    /**
     * Holds what the listener gets back; the listener may be null, in which case nothing is
     * called.
     */
    public static class DownloadTask {
        public final String language;
        public final String id;
        public final String suffix;
        public final String path;
        public final DownloadListener listener;

        public DownloadTask(String language, String id, String suffix, String path, DownloadListener listener) {
            this.language = language;
            this.id = id;
            this.suffix = suffix;
            this.path = path;
            this.listener = listener;
        }
    }

    /**
     * 检测字幕文件是否更新
     */
    public static boolean needsRedownload(String filePath, String originalMD5) {
        // An empty path or MD5 means no redownload. A missing file, or any error while reading or
        // hashing it, means a redownload. The digest is built as uppercase hex, and both sides are
        // uppercased so the comparison ignores case.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(originalMD5)) {
            return false;
        }

        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return true;
            }

            fis = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int length;

            while ((length = fis.read(buffer, 0, 1024)) != -1) {
                md.update(buffer, 0, length);
            }

            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Masking turns the signed byte into 0 to 255, and the padding keeps two digits
                // per byte, so 0x05 gives "05", not "5".
                int b = digest[i] & 0xFF;
                if (b < 0x10) sb.append('0');
                sb.append(Integer.toHexString(b));
            }

            String currentMD5 = sb.toString().toUpperCase();
            return !TextUtils.equals(originalMD5.toUpperCase(), currentMD5);

        } catch (Exception e) {
            return true;
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成文件名
     */
    public String buildFileName(String key) {
        // For example, key "en1" with version "fr" gives "en1-fr.srt".
        return key + "-" + version + ".srt";
    }

    public static SubtitleCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SubtitleCache();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept instead of the caller's context.
        this.context = context.getApplicationContext();
        this.version = AppConfigManager.Companion.getInstance().getLanguage();
    }

    /**
     * 取消下载任务
     */
    public void cancel(String language, String suffix) {
        String id = language + suffix;
        // A running download still finishes and writes its file, but its listener is not called
        // because its task is gone from pending.
        pending.remove(id);
    }

    /**
     * 下载字幕文件
     */
    public void requestDownload(String language, String suffix, String url, String md5, DownloadListener listener) {
        String id = language + suffix;

        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            return;
        }

        // A second request for a pending key is dropped, and its listener is never called.
        if (pending.containsKey(id)) {
            return;
        }

        // When the cached file still matches, the method returns without calling the listener.
        // With an empty md5, any existing file counts as up to date.
        if (!isDownloadNeeded(language, suffix, md5)) {
            return;
        }

        // Listeners receive the language, the id, the suffix and the cached file's path.
        pending.put(id, new DownloadTask(language, id, suffix, new File(getCacheDir(), buildFileName(id)).getPath(), listener));
        new Thread(() -> startDownload(id, url)).start();
    }

    /**
     * 检查是否需要下载
     */
    public boolean isDownloadNeeded(String language, String suffix, String md5) {
        String id = language + suffix;
        File file = new File(getCacheDir(), buildFileName(id));
        if (!file.exists()) {
            return true;
        }
        return needsRedownload(file.getPath(), md5);
    }

    private void startDownload(String id, String url) {
        downloadFile(id, url);
    }

    /**
     * The task is captured at the start so that the final callback and removal touch only this
     * run's task. A non-200 reply or an exception moves on to the next attempt. Success leaves the
     * loop before the sleep. The file is written straight over any earlier cached copy, and its
     * digest is not checked after the download.
     */
    public void downloadFile(String id, String url) {
        String filename = buildFileName(id);
        DownloadTask own = pending.get(id);

        boolean result = false;
        int maxDownloadTime = 3;

        for (int i = 0; i < maxDownloadTime; i++) {
            InputStream is = null;
            FileOutputStream fos = null;

            try {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                Response response = client.newCall(request).execute();

                if (response.code() == 200) {
                    is = response.body().byteStream();
                    File cacheFile = new File(getCacheDir(), filename);
                    fos = new FileOutputStream(cacheFile);
                    byte[] buffer = new byte[2048];
                    int length;

                    while ((length = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                    }

                    fos.flush();
                    result = true;
                    break;
                }
            } catch (Exception e) {
                // Continue to retry
            } finally {
                try {
                    if (is != null) is.close();
                } catch (IOException e) {
                    // Ignore
                }
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    // Ignore
                }
            }

            try {
                // Waits one second between attempts; this also runs after the last failed attempt.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        try {
            // The listener runs on the download thread, and any exception it throws is swallowed.
            if (pending.containsKey(id)) {
                DownloadTask task = pending.get(id);
                if (task != null && task == own && task.listener != null) {
                    task.listener.onResult(result, task.language, task.id, task.suffix, task.path);
                }
            }
        } catch (Exception e) {
            // Ignore
        }
        // Removes the entry only if it still maps to this run's task, so a newer task for the same
        // key stays in place.
        pending.remove(id, own);
    }

    public String getCacheDir() {
        // The path is the context's files directory plus a folder name from Localizer; context
        // must already be set by init.
        if (TextUtils.isEmpty(this.cacheDir)) {
            Localizer localizer = Localizer.instance;
            this.cacheDir = context.getFilesDir().getAbsolutePath() + File.separator
                    + localizer.getLocalizedString(30037);
            File dir = new File(this.cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return this.cacheDir;
    }

    /**
     * Returns null when the file is absent or its digest differs from md5; with an empty md5, any
     * existing file's path is returned.
     */
    public String getCachedPath(String language, String suffix, String md5) {
        String id = language + suffix;
        File file = new File(getCacheDir(), buildFileName(id));
        if (!file.exists()) {
            return null;
        }
        if (!needsRedownload(file.getPath(), md5)) {
            return file.getAbsolutePath();
        }
        return null;
    }
}
