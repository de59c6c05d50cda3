/*
 * Callback given a settings handler and the list of permissions that were granted.
 */
package app.permission.callback;

import app.permission.request.SettingsHandler;

import java.util.List;

public interface GrantedCallback {
  void onGranted(SettingsHandler settings, List<String> permissions);
}
