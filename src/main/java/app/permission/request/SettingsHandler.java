package app.permission.request;

/**
 * Sends the user to the app's system settings page, where denied permissions can be turned on.
 */
public interface SettingsHandler {
  void openSettings();
}
