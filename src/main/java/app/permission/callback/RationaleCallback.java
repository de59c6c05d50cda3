/*
 * Callback asking for a rationale for the listed permissions, given a handler and an always flag.
 */
package app.permission.callback;

import app.permission.request.RationaleHandler;

import java.util.List;

public interface RationaleCallback {
  void onRationale(RationaleHandler ask, List<String> permissions, boolean always);
}
