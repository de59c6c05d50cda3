/*
 * Holds a label with a weight and a color, compared by value and filled from an org.json object.
 */
package app.model;

import app.records.AppHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Tag {
 public String label;
 public int weight;
 public String color;
 public String getColor() {
  return color;
 }
 public int getWeight() {
  return weight;
 }
 public String getLabel() {
  return label;
 }
 public void setColor(String color) {
  this.color = color;
 }
 /**
  * Uses getClass, so subclass instances never equal a plain Tag. weight, color and label must all
  * match, and two null strings count as equal.
  */
 @Override
 public boolean equals(Object o) {
  if (this == o) {
   return true;
  }
  if ((o == null) || (Tag.class != o.getClass())) {
   return false;
  }
  Tag tag = (Tag) o;
  return weight == tag.weight && Objects.equals(color, tag.color) && Objects.equals(label, tag.label);
 }
 public void setWeight(int weight) {
  this.weight = weight;
 }
 public void setLabel(String label) {
  this.label = label;
 }
 /**
  * Hashes the same three fields that equals compares, so equal tags hash alike.
  */
 @Override
 public int hashCode() {
  return Objects.hash(weight, color, label);
 }
 /**
  * Absent or JSON-null keys keep their current values. A JSONException is logged and the later
  * keys are still read, and weight is read with getInt.
  */
 public void parseJson(JSONObject json) {
  if (json.has(AppHelper.getString(77)) && !json.isNull(AppHelper.getString(77))) {
   try {
    this.weight = json.getInt(AppHelper.getString(77));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(78)) && !json.isNull(AppHelper.getString(78))) {
   try {
    this.color = json.getString(AppHelper.getString(78));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
  if (json.has(AppHelper.getString(79)) && !json.isNull(AppHelper.getString(79))) {
   try {
    this.label = json.getString(AppHelper.getString(79));
   } catch (JSONException ignored) {
    AppHelper.getLogger().log(ignored, "");
   }
  }
 }
}
