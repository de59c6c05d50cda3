package app.permission2;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

  /**
   * True only for PERMISSION_GRANTED; any other result counts as not granted.
   */
  public static boolean isGranted(Context context, String permission) {
    return f.h.e.b.a(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static PermissionRequester create(f.m.d.d activity) {
    return new PermissionRequester(activity);
  }

}
