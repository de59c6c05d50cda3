/*
 * Timed placement read from a JSONObject: title, subtitle and note strings, start and end times, a
 * visibility flag, a rank, and a nested target parsed into a Progress. Value equality is defined
 * over all eight fields, and hashCode uses the same set. There is no toJson, so data only enters
 * through parseJson or the setters.
 */
package app.model;

import app.records.AppHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Placement {
    public String subtitle;
    public int startTime;
    public int endTime;
    public Progress target;
    public String title;
    public String note;
    public boolean visible;
    /**
     * rank starts at 0 and visible at false, and both keep these values when their keys are
     * absent.
     */
    public int rank = 0;
    public Placement() {}
public void parseJson(JSONObject jsonObject) {
if(jsonObject.has(AppHelper.getString(91)) && !jsonObject.isNull(AppHelper.getString(91))) try {
        this.title = jsonObject.getString(
                AppHelper.getString(91));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(92)) && !jsonObject.isNull(AppHelper.getString(92))) try {
        this.subtitle = jsonObject.getString(
                AppHelper.getString(92));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(88)) && !jsonObject.isNull(AppHelper.getString(88))) try {
        JSONObject jsonTarget = jsonObject.getJSONObject(
                AppHelper.getString(88));
                // target is assigned only after its nested parse returns, so a failure keeps the
                // previous target.
                Progress _target = new Progress();
        _target.parseJson(jsonTarget);
        this.target = _target;
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(93)) && !jsonObject.isNull(AppHelper.getString(93))) try {
        // startTime and endTime are stored as they come; nothing checks that the end follows the
        // start.
        this.startTime = jsonObject.getInt(
                AppHelper.getString(93));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(94)) && !jsonObject.isNull(AppHelper.getString(94))) try {
        this.endTime = jsonObject.getInt(
                AppHelper.getString(94));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(95)) && !jsonObject.isNull(AppHelper.getString(95))) try {
        this.visible = jsonObject.getBoolean(
                AppHelper.getString(95));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(96)) && !jsonObject.isNull(AppHelper.getString(96))) try {
        // rank reads key index 96, which none of the other records here use.
        this.rank = jsonObject.getInt(
                AppHelper.getString(96));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(97)) && !jsonObject.isNull(AppHelper.getString(97))) try {
        this.note = jsonObject.getString(
                AppHelper.getString(97));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public String getTitle() { return title; }
    public int getRank() { return rank; }
    public int getStartTime() { return startTime; }
    public int getEndTime() { return endTime; }
@Override public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing with Placement.class means an instance of a subclass never equals a Placement.
    if (o == null || Placement.class != o.getClass()) return false;
    Placement placement = (Placement) o;
    // target is compared through Objects.equals, so two null targets match, while non-null targets
    // depend on Progress's own equals.
    return startTime == placement.startTime && endTime == placement.endTime && visible == placement.visible && rank == placement.rank && Objects.equals(title, placement.title) && Objects.equals(subtitle, placement.subtitle) && Objects.equals(target, placement.target) && Objects.equals(note, placement.note);
}
    public Progress getTarget() { return target; }
    public String getSubtitle() { return subtitle; }
    public String getNote() { return note; }
@Override public int hashCode() {
    // Hashes the same eight fields that equals compares, so equal placements share a hash as long
    // as Progress keeps its hashCode consistent with its equals.
    return Objects.hash(title, subtitle, target, startTime, endTime, visible, rank, note);
}
    public boolean getVisible() { return visible; }
    public void setTitle(String title) { this.title = title; }
    public void setRank(int rank) { this.rank = rank; }
    public void setStartTime(int startTime) { this.startTime = startTime; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setEndTime(int endTime) { this.endTime = endTime; }
    public void setTarget(Progress target) { this.target = target; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public void setNote(String note) { this.note = note; }
}
