package app.net;

import app.core.resource.Logging;

import java.io.InputStream;
import java.util.Properties;

/**
 * The transport's settings, read by BaseRequest and CryptoUtil; NetConfig writes them. Texts looked
 * up by number return their id in decimal, except the wire settings (cipher transformation, key,
 * IV and the server address), which come from app/net/protocol.properties on the classpath, the
 * file the stand-in server reads too.
 */
public final class AppConfig {

    static final Properties PROTOCOL = new Properties();

    static {
        try (InputStream in = AppConfig.class.getResourceAsStream("protocol.properties")) {
            if (in != null) {
                PROTOCOL.load(in);
            }
        } catch (Exception e) {
            Logging.getLogger().error(e, "");
        }
    }

    static String language;
    static String authorization;
    static String deviceToken;
    static String userId;
    static String authToken;
    static String deviceId;
    static String region;
    static String packageLabel;
    static String packageName;
    static String channel;
    static int versionCode;
    static long lastModified;

    private AppConfig() {
    }

    public static Logging getLogger() {
        return Logging.getLogger();
    }

    /**
     * Id 2 is the cipher transformation and id 45 the IV; every other id returns itself in decimal.
     */
    public static String getString(int id) {
        if (id == 2) {
            return PROTOCOL.getProperty("transformation");
        }
        if (id == 45) {
            return PROTOCOL.getProperty("iv");
        }
        return String.valueOf(id);
    }

    /**
     * The cipher key: the settings file's key, or the value set through NetConfig when the file
     * has none.
     */
    public static String getUserId() {
        return PROTOCOL.getProperty("key", userId);
    }

    /**
     * The endpoint every request is posted to: the settings file's server address, or the value
     * set through NetConfig when the file has none.
     */
    public static String getPackageLabel() {
        String host = PROTOCOL.getProperty("host");
        if (host == null) {
            return packageLabel;
        }
        return "http://" + host + ":" + PROTOCOL.getProperty("port") + "/api";
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String value) {
        language = value;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    /**
     * The envelope's channel is the country SdkInitializer.setLocale passes in.
     */
    public static String getChannel() {
        return channel;
    }

    public static String getRegion() {
        return region;
    }

    /**
     * The envelope's base address is the package label SdkInitializer sets (the app's own endpoint
     * name); requests are posted to getPackageLabel().
     */
    public static String getBaseUrl() {
        return packageLabel;
    }

    public static long getLastModified() {
        return lastModified;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }
}
