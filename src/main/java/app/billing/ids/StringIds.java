/*
 * Exposes the generated message string resource id as a constant.
 */
package app.billing.ids;

public final class StringIds {

    public final static int messageId = R.string.message;
}
