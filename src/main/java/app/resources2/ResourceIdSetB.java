/*
 * Holds one static final int, which javac inlines into callers.
 */
package app.resources2;

public final class ResourceIdSetB {
    public static final int resourceId = 2131165277;
}
