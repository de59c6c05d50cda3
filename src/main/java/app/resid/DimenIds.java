/*
 * Holds three integer dimension resource ids as public constants.
 */
package app.resid;

public final class DimenIds {

    public static final int firstDimen = 2131165277;

    public static final int secondDimen = 2131165470;

    public static final int thirdDimen = 2131165583;
}
