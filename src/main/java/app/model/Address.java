/*
 * Holds three optional strings that are read from and written back to a JSONObject under keys
 * fetched by index from AppHelper.getString (80, 81 and 82). parseJson overwrites a field only
 * when its key is present and not JSON null, so fields missing from the input keep their earlier
 * values. toJson writes only non-null fields, so parsing its output into a new instance yields an
 * equal Address. equals and hashCode both work over the same three fields.
 */
package app.model;

import app.records.AppHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Address {
    public String countryCode;
    public String region;
    public String postalCode;
    public Address() {}
public void parseJson(JSONObject jsonObject) {
// A JSONException on one key is logged with an empty message and leaves only that field untouched;
// the remaining keys are still read.
if(jsonObject.has(AppHelper.getString(80)) && !jsonObject.isNull(AppHelper.getString(80))) try {
        this.countryCode = jsonObject.getString(
                AppHelper.getString(80));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(81)) && !jsonObject.isNull(AppHelper.getString(81))) try {
        this.region = jsonObject.getString(
                AppHelper.getString(81));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(82)) && !jsonObject.isNull(AppHelper.getString(82))) try {
        this.postalCode = jsonObject.getString(
                AppHelper.getString(82));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public String getRegion() { return region; }
    public String getPostalCode() { return postalCode; }
    public String getCountryCode() { return countryCode; }
    /** As a file reference (the video screens read it so): 80 path, 81 file name, 82 MD5. */
    public String getFilePath() { return countryCode; }
    /**
     * These aliases read the same fields as the address getters, so setRegion also changes
     * getFileName and setPostalCode also changes getFileMD5.
     */
    public String getFileName() { return region; }
    public String getFileMD5() { return postalCode; }
public JSONObject toJson() {
JSONObject jsonObject = new JSONObject();
// Null fields are skipped rather than written, so a new Address serialises to an empty object.
if (this.countryCode != null)
        try {
                jsonObject.put(AppHelper.getString(80),
                this.countryCode);
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if (this.region != null)
        try {
                jsonObject.put(AppHelper.getString(81),
                this.region);
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if (this.postalCode != null)
        try {
                jsonObject.put(AppHelper.getString(82),
                this.postalCode);
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}

return jsonObject;
}
@Override public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass means an instance of any subclass never equals a plain Address, even when
    // all three values match.
    if (o == null || getClass() != o.getClass()) return false;
    Address address = (Address) o;
    return Objects.equals(countryCode, address.countryCode) && Objects.equals(region, address.region) && Objects.equals(postalCode, address.postalCode);
}
    public void setRegion(String region) { this.region = region; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
@Override public int hashCode() {
    // Hashes exactly the fields that equals compares, so equal addresses always produce the same
    // hash.
    return Objects.hash(countryCode, region, postalCode);
}
}
