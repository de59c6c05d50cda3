/*
 * Holds one static final int, which javac inlines into callers.
 */
package app.resources2;

public final class ResourceIdSetF {
    public static final int resourceId = 2131689501;
}
