/*
 * Static helpers for runtime permissions. isGranted checks ContextCompat's self-permission result
 * against PERMISSION_GRANTED, and create wraps a FragmentActivity in a new PermissionRequester.
 */
package app.permission2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class PermissionUtils {

  public static boolean isGranted(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

  public static PermissionRequester create(FragmentActivity activity) {
    return new PermissionRequester(activity);
  }

}
