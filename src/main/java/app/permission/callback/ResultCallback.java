/*
 * Callback with the final outcome: whether all were granted, plus the granted and denied lists.
 */
package app.permission.callback;

import java.util.List;

public interface ResultCallback {
  void onResult(boolean allGranted, List<String> granted, List<String> denied);
}
