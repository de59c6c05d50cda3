/*
 * Location marker with an id, level, coordinates, an enabled flag and four optional strings, read
 * and written through a JSONObject under keys from AppHelper.getString (184 to 190, 221 and 222).
 * parseJson and toJson use the same key for each field, so a Beacon with finite coordinates,
 * written by toJson and parsed into a new instance, compares equal to the source. equals and
 * hashCode cover all nine fields.
 */
package app.model;

import app.records.AppHelper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Beacon {
    public double longitude;
    public double latitude;
    public String url;
    public String iconUrl;
    public String label;
    public int id;
    public String name;
    public int level;
    public boolean enabled = false;
    public Beacon() {}
public void parseJson(JSONObject jsonObject) {
// As in the other records, an absent or JSON-null key leaves its field at the current value, and a
// failing getter is logged with an empty message without affecting the other keys.
if(jsonObject.has(AppHelper.getString(184)) && !jsonObject.isNull(AppHelper.getString(184))) try {
        this.id = jsonObject.getInt(
                AppHelper.getString(184));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(222)) && !jsonObject.isNull(AppHelper.getString(222))) try {
        this.name = jsonObject.getString(
                AppHelper.getString(222));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(185)) && !jsonObject.isNull(AppHelper.getString(185))) try {
        this.url = jsonObject.getString(
                AppHelper.getString(185));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(186)) && !jsonObject.isNull(AppHelper.getString(186))) try {
        this.iconUrl = jsonObject.getString(
                AppHelper.getString(186));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(187)) && !jsonObject.isNull(AppHelper.getString(187))) try {
        this.level = jsonObject.getInt(
                AppHelper.getString(187));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(188)) && !jsonObject.isNull(AppHelper.getString(188))) try {
        // getDouble also accepts integer JSON numbers, so a latitude written as 45 is read as
        // 45.0.
        this.latitude = jsonObject.getDouble(
                AppHelper.getString(188));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(189)) && !jsonObject.isNull(AppHelper.getString(189))) try {
        this.longitude = jsonObject.getDouble(
                AppHelper.getString(189));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(190)) && !jsonObject.isNull(AppHelper.getString(190))) try {
        this.label = jsonObject.getString(
                AppHelper.getString(190));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
if(jsonObject.has(AppHelper.getString(221)) && !jsonObject.isNull(AppHelper.getString(221))) try {
        // enabled starts false and stays false unless the key is present and readable as a
        // boolean.
        this.enabled = jsonObject.getBoolean(
                AppHelper.getString(221));
} catch (JSONException e) {
         AppHelper.getLogger().logError(e, "");
}
}
    public String getLabel() { return label; }
    public int getId() { return id; }
public JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    // id, level, latitude, longitude and enabled are primitives and are written every time; on a
    // new Beacon they go out as 0, 0, 0.0, 0.0 and false.
    try {
        jsonObject.put(AppHelper.getString(184), this.id);
    } catch (JSONException e) {
        AppHelper.getLogger().logError(e, "");
    }
    // Optional strings are written only when non-null, so a name absent from the input stays
    // absent from the output.
    if (this.name != null)
        try {
            jsonObject.put(AppHelper.getString(222), this.name);
    } catch (JSONException e) {
        AppHelper.getLogger().logError(e, "");
    }
    if (this.url != null)
        try {
            jsonObject.put(AppHelper.getString(185), this.url);
    } catch (JSONException e) {
        AppHelper.getLogger().logError(e, "");
    }
    if (this.iconUrl != null)
        try {
            jsonObject.put(AppHelper.getString(186), this.iconUrl);
    } catch (JSONException e) {
        AppHelper.getLogger().logError(e, "");
    }
    try {
        jsonObject.put(AppHelper.getString(187), this.level);
    } catch (JSONException e) {
        AppHelper.getLogger().logError(e, "");
    }
    try {
        // The library rejects NaN and infinite doubles with a JSONException, so such a coordinate
        // is logged and its key is left out of the result.
        jsonObject.put(AppHelper.getString(188), this.latitude);
    } catch (JSONException e) {
        AppHelper.getLogger().logError(e, "");
    }
    try {
        jsonObject.put(AppHelper.getString(189), this.longitude);
    } catch (JSONException e) {
        AppHelper.getLogger().logError(e, "");
    }
    if (this.label != null)
        try {
            jsonObject.put(AppHelper.getString(190), this.label);
    } catch (JSONException e) {
        AppHelper.getLogger().logError(e, "");
    }
    try {
        jsonObject.put(AppHelper.getString(221), this.enabled);
    } catch (JSONException e) {
        AppHelper.getLogger().logError(e, "");
    }

    return jsonObject;
}
    public double getLatitude() { return latitude; }
@Override public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing against Beacon.class means an instance of a subclass never equals a Beacon.
    if (o == null || Beacon.class != o.getClass()) return false;
    Beacon beacon = (Beacon) o;
    // Double.compare treats two NaN values as equal but 0.0 and -0.0 as different, so two beacons
    // whose only difference is latitude 0.0 versus -0.0 are unequal.
    return id == beacon.id && level == beacon.level && Double.compare(beacon.latitude, latitude) == 0 && Double.compare(beacon.longitude, longitude) == 0 && enabled == beacon.enabled && Objects.equals(name, beacon.name) && Objects.equals(url, beacon.url) && Objects.equals(iconUrl, beacon.iconUrl) && Objects.equals(label, beacon.label);
}
    public double getLongitude() { return longitude; }
    public String getName() { return name; }
    public boolean getEnabled() { return enabled; }
@Override public int hashCode() {
    // Boxed doubles hash by their bit pattern, which matches how Double.compare separates 0.0 from
    // -0.0, so equal beacons share a hash.
    return Objects.hash(id, name, url, iconUrl, level, latitude, longitude, label, enabled);
}
    public String getUrl() { return url; }
    public String getIconUrl() { return iconUrl; }
    public int getLevel() { return level; }
}
