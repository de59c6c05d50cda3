/*
 * Downloads font files into a folder under the app's files directory, checks them by MD5 and reads
 * a JSON config out of a cached file as a FontConfig. The single shared instance needs init first,
 * which sets the Context used for paths and creates the pending map. requestDownload checks the
 * cache, marks the target as pending and calls downloadFont, which clears that mark when it
 * finishes. Cached files are named target-version, so each version is stored separately.
 */
package app.text.font;

import android.content.Context;
import android.text.TextUtils;

import app.localization.Localizer;
import app.log.Logger;
import app.ui.common.AppConfigManager;
import app.zip.ZipTextReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 字体下载器
 */
public class FontDownloader {
  /**
   * pending maps a target to its URL while a download for it is running, and it turns away a
   * second request for the same target.
   */
  public Context context; public Map<String, String> pending;
  public static FontDownloader instance;
  
  public static FontDownloader getInstance() {
    // Double-checked locking on lock creates the one instance; lock is set during class
    // initialization, before any call can reach this.
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) { instance = new FontDownloader(); }
      }
    }
    return instance;
  }
  
  public static final Object lock = new Object();
  
  public String jsonFileName(String name) {
    return name + ".json";
  }
  
  /**
   * For example, name serif with version 3 gives serif-3, and jsonFileName(serif) gives
   * serif.json.
   */
  public String fileName(String name, String version) {
    return name + "-" + version;
  }
  
  public FontConfig loadCachedConfig(String target, String jsonName, String version) {
    try {
      Logger.INSTANCE.logMessage(jsonFileName(jsonName));
      // ZipTextReader gets the cached file's path and the entry name jsonName.json, and the text
      // it returns is what gets parsed.
      String json = ZipTextReader.readZipEntryText(filePath(target, version), jsonFileName(jsonName));
      Logger.INSTANCE.logMessage(json);
      FontConfig config = new FontConfig(json);
      config.parseJson(1);
      
      // A config with no fonts, including one whose parse failed, is reported as null, the same as
      // an exception.
      return (config.getFonts() == null || config.getFonts().isEmpty()) ? null : config;
    } catch (Exception e){
      Logger.INSTANCE.logThrowable(e);
      return null;
    }
  }
  
  public String filePath(String name, String version) {
    return getCacheDir() + File.separator + fileName(name, version);
  }
  
  public String getCacheDir() {
    // The folder sits under the app's files directory and is created on demand whenever it is
    // missing.
    String downloadDir = context.getFilesDir().getAbsolutePath() + File.separator + Localizer.INSTANCE.getLocalizedString(30034);
    File downloadFile = new File(downloadDir);
    if (!downloadFile.exists()) { downloadFile.mkdirs(); }
    
    return downloadDir;
  }
  
  /**
   * 初始化下载器
   */
  public void init(Context context, int launchFrom) {
    this.context = context;
    AppConfigManager.Companion.getInstance().loadLocale();
    
    if (pending == null) {
      pending = new java.util.concurrent.ConcurrentHashMap<>();
    }
  }
  
  /**
   * 请求下载字体；本地文件校验一致时不再下载，直接返回 true
   */
  public boolean requestDownload(String target, String url, String md5, String version) {
    if (TextUtils.isEmpty(target) || TextUtils.isEmpty(url))
      return false;
    
    if (pending.containsKey(target))
      return false;
    
    // With an empty or null md5 the cache never validates, so the file is downloaded every time
    // and the check after the download is skipped.
    if (!isCacheInvalid(target, md5, version))
      return true;
    
    pending.put(target, url);
    boolean downloaded = downloadFont(target, url, version);
    // A downloaded file that fails the checksum is deleted and the request is reported as failed.
    if (downloaded && !TextUtils.isEmpty(md5) && isCacheInvalid(target, md5, version)) {
      new File(getCacheDir(), fileName(target, version)).delete();
      return false;
    }
    return downloaded;
  }
  
  /**
   * 缓存是否无效：文件不存在、校验值不一致或读取失败时返回 true
   */
  public boolean isCacheInvalid(String target, String pointMD5, String version) {
    FileInputStream fis = null;
    try {
      File file = new File(getCacheDir(), fileName(target, version));
      if (!file.exists())
        return true;
      
      // Calculate MD5 checksum of the file
      fis = new FileInputStream(file);
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] buffer = new byte[1024];
      int bytesRead;
      while ((bytesRead = fis.read(buffer, 0, buffer.length)) != -1) {
        md.update(buffer, 0, bytesRead);
      }
      byte[] md5Bytes = md.digest();
      
      // Convert byte array to hexadecimal string
      StringBuilder md5Hex = new StringBuilder();
      for (int i = 0; i < md5Bytes.length; i++) {
        int b = 0xFF & md5Bytes[i];
        if (b < 16)
          md5Hex.append("0");
        
        md5Hex.append(Integer.toHexString(b));
      }
      // Each byte is masked to 0 to 255 and zero-padded to two hex digits, so 10 becomes 0A; both
      // sides are uppercased, so case never matters.
      String calculatedMD5 = md5Hex.toString().toUpperCase();
      
      // Compare calculated MD5 with point MD5
      if (!TextUtils.equals(pointMD5.toUpperCase(), calculatedMD5))
        return true;
    } catch (Exception e) {
      // A null checksum against an existing file, or any read error, ends up here and counts as
      // invalid.
      return true;
    } finally {
      // Close resources
      try {
        if (fis != null)
          fis.close();
        
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    
    return false;
  }
  
  public boolean downloadFont(String target, String url, String version) {
    String fileNameOnly = fileName(target, version);
    
    Logger.INSTANCE.logMessage(url);
    boolean isSuccess = false;
    // Makes up to three attempts, each with a new client; execute blocks, so this must run off
    // Android's main thread.
    for (int i = 0; i < 3; ++i) {
      Logger.INSTANCE.logMessage(String.format(Localizer.INSTANCE.getLocalizedString(30373), i + 1, fileNameOnly));
      
      InputStream inputStream = null;
      FileOutputStream fileOutputStream = null;
      try {
        Request request = new Request.Builder().url(url).build();
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        Response response = client.newCall(request)
                                  .execute();
        if (response.code() != 200) {
          Logger.INSTANCE.logMessage(String.format(Localizer.INSTANCE.getLocalizedString(30374), fileNameOnly, response.code()));
        } else {
          inputStream = response.body()
                                .byteStream();
          
          File f = new File(getCacheDir(), fileNameOnly);
          // Each attempt overwrites the file from the start, so a partial write from an earlier
          // attempt is replaced.
          fileOutputStream = new FileOutputStream(f);
          byte[] buffer = new byte[2048];
          int len = 0;
          while ((len = inputStream.read(buffer)) != -1) {
            fileOutputStream.write(buffer, 0, len);
          }
          fileOutputStream.flush();
          
          isSuccess = true;
          // Breaking here skips the one-second pause, which otherwise follows every failed
          // attempt, including the last one.
          break;
        }
      } catch (Exception e) {
        Logger.INSTANCE.logThrowableWithMessage(e, Localizer.INSTANCE.getLocalizedString(30375) + fileNameOnly);
      } finally {
        try {
          if (inputStream != null)
            inputStream.close();
          
        } catch (IOException e) {
        }
        try {
          if (fileOutputStream != null)
            fileOutputStream.close();
          
        } catch (IOException e) {
        }
      }
      
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    
    Logger.INSTANCE.logMessage(Localizer.INSTANCE.getLocalizedString(30376) + target);
    // Clears the mark set by requestDownload, whatever the outcome.
    pending.remove(target);
    return isSuccess;
  }
}
