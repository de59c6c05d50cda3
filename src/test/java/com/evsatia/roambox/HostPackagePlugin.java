package com.evsatia.roambox;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import app.localization.Localizer;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Host side, like a device that has the app installed: the code reads its own package by the name
 * token 30187 (AppConfig.readVersionCode), so the host's package manager knows a package under
 * that token before the application starts (its init thread reads it at once). Robolectric makes
 * this plugin outside the test's sandbox, so the work runs in the sandbox's copy of the class.
 */
public class HostPackagePlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Thread.currentThread().getContextClassLoader().loadClass(HostPackagePlugin.class.getName())
                    .getMethod("install").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void install() throws ReflectiveOperationException {
        PackageInfo info = new PackageInfo();
        info.packageName = Localizer.Companion.getInstance().getLocalizedString(30187);
        info.versionCode = 1;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        Field field = ShadowPackageManager.class.getDeclaredField("packageInfos");
        field.setAccessible(true);
        ((Map<String, PackageInfo>) field.get(null)).put(info.packageName, info);
    }
}
