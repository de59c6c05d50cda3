package app.sync;

/**
 * Reply to the sign-in details report (code 141): the user's settings.
 */
public class PurchaseResponse extends ProfileResponse {
}
