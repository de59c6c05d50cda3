package app.permission2;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.permission.callback.DeniedCallback;
import app.permission.callback.GrantedCallback;
import app.permission.callback.RationaleCallback;
import app.permission.callback.ResultCallback;
import app.permission.request.PermissionRequest;
import app.permission.request.RationaleHandler;
import app.permission.request.SettingsHandler;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One permission request for an activity, run through PermissionX. Granted and denied lists go to
 * their callbacks, then the result callback gets the whole outcome.
 */
public class PermissionRequester implements PermissionRequest {

  public final FragmentActivity activity;
  public List<String> permissions = new ArrayList<>();
  public GrantedCallback grantedCallback;
  public DeniedCallback deniedCallback;
  public RationaleCallback rationaleCallback;
  public ResultCallback resultCallback;
  public ExplainScope explainScope;
  public List<String> rationalePermissions;

  public PermissionRequester(FragmentActivity activity) {
    this.activity = activity;
  }

  public PermissionRequester onGranted(GrantedCallback callback) {
    grantedCallback = callback;
    return this;
  }

  public PermissionRequester onDenied(DeniedCallback callback) {
    deniedCallback = callback;
    return this;
  }

  public PermissionRequester onRationale(RationaleCallback callback) {
    rationaleCallback = callback;
    return this;
  }

  public PermissionRequester onResult(ResultCallback callback) {
    resultCallback = callback;
    return this;
  }

  @Override
  public void setPermissions(List<String> permission) {
    permissions = new ArrayList<>(permission);
  }

  @Override
  public void dismissRationale() {
    explainScope = null;
    rationalePermissions = null;
  }

  @Override
  public void request() {
    PermissionBuilder builder = PermissionX.init(activity).permissions(permissions);
    if (rationaleCallback != null) {
      builder.onExplainRequestReason((scope, deniedList, beforeRequest) -> {
        explainScope = scope;
        rationalePermissions = deniedList;
        rationaleCallback.onRationale(getRationaleHandler(), deniedList, beforeRequest);
      });
    }
    builder.request((allGranted, grantedList, deniedList) -> {
      if (grantedCallback != null && !grantedList.isEmpty()) {
        grantedCallback.onGranted(getSettingsHandler(), grantedList);
      }
      if (deniedCallback != null && !deniedList.isEmpty()) {
        deniedCallback.onDenied(getRationaleHandler(), deniedList);
      }
      if (resultCallback != null) {
        resultCallback.onResult(allGranted, grantedList, deniedList);
      }
    });
  }

  @Override
  public RationaleHandler getRationaleHandler() {
    return (message, positiveText, negativeText) -> {
      if (explainScope != null && rationalePermissions != null) {
        explainScope.showRequestReasonDialog(rationalePermissions, message, positiveText, negativeText);
      }
    };
  }

  @Override
  public SettingsHandler getSettingsHandler() {
    return () -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", activity.getPackageName(), null)));
  }
}
