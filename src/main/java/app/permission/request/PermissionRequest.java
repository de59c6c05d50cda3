/*
 * Contract for a permission request: set the permissions, issue the request, dismiss any
 * rationale, and expose the rationale and settings handlers.
 */
package app.permission.request;

import java.util.List;

public interface PermissionRequest {

  void setPermissions(List<String> permission);

  void dismissRationale();

  void request();

  RationaleHandler getRationaleHandler();

  SettingsHandler getSettingsHandler();

}
