/*
 * Holds one compile-time int constant, which javac inlines into any code that reads it.
 */
package app.ids.group1;

public final class ColorIds {
  public static final int resId = 2131034271;
}
