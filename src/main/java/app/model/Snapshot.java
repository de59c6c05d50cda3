/*
 * Holds display fields for one item and can duplicate them with copy, which builds a new Snapshot
 * holding the same six field values.
 */
package app.model;

public class Snapshot {
 public String subtitle;
 public String icon;
 public int level;
 public String summary;
 public String color;
 public String title;
 public boolean checkVisible(boolean value) {
  return true;
 }
 public boolean isVisible() {
  return checkVisible(true);
 }
 public Snapshot copy() {
  Snapshot snapshot = new Snapshot();
  snapshot.level = level;
  snapshot.summary = summary;
  snapshot.icon = icon;
  snapshot.title = title;
  snapshot.subtitle = subtitle;
  snapshot.color = color;
  return snapshot;
 }
}
