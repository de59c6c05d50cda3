package app.net;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Writes the transport settings that app.net.AppConfig reads (one store). SdkInitializer sets the
 * identity and locale; ResourceManager.initialize sets the app's own package values.
 */
public final class NetConfig {

    private NetConfig() {
    }

    public static void setAuthorization(String value) {
        AppConfig.authorization = value;
    }

    public static void setDeviceToken(String value) {
        AppConfig.deviceToken = value;
    }

    public static void setLanguage(String value) {
        AppConfig.language = value;
    }

    public static void setCountry(String value) {
        AppConfig.channel = value;
    }

    public static void setUserId(String value) {
        AppConfig.userId = value;
    }

    public static void setAuthToken(String value) {
        AppConfig.authToken = value;
    }

    public static void setDeviceId(String value) {
        AppConfig.deviceId = value;
    }

    public static void setRegion(String value) {
        AppConfig.region = value;
    }

    public static void setPackageLabel(String value) {
        AppConfig.packageLabel = value;
    }

    /**
     * The package name, version code and update time of the running app.
     */
    public static void setPackage(Context context) {
        AppConfig.packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppConfig.versionCode = info.versionCode;
            AppConfig.lastModified = info.lastUpdateTime;
        } catch (Exception e) {
            AppConfig.getLogger().error(e, "");
        }
    }
}
