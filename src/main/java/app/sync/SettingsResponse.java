package app.sync;

/**
 * Reply to the user-state check (code 138): the user's settings.
 */
public class SettingsResponse extends ProfileResponse {
}
