package app.permission.request;

/**
 * Shows the reason for the denied permissions and asks again on confirm.
 */
public interface RationaleHandler {
  void showRationale(String message, String positiveText, String negativeText);
}
