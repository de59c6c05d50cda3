/*
 * Callback given a rationale handler and the list of permissions that were denied.
 */
package app.permission.callback;

import app.permission.request.RationaleHandler;

import java.util.List;

public interface DeniedCallback {
  void onDenied(RationaleHandler ask, List<String> permissions);
}
