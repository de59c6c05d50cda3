/*
 * Two named int constants; their values are inlined into readers at compile time.
 */
package app.referrer.resources;

public final class IdResources {
    public static final int idFirst = 2131296258;
    public static final int idSecond = 2131296278;
}
