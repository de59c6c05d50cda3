/*
 * One named int constant, inlined into readers at compile time.
 */
package app.referrer.resources;

public final class LayoutResources {
    public static final int layout = 2131623936;
}
