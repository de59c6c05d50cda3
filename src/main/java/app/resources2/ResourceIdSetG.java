/*
 * Holds two static final ints, which javac inlines into callers.
 */
package app.resources2;

public final class ResourceIdSetG {
    public static final int firstResourceId = 2131755320;
    public static final int secondResourceId = 2131755494;
}
