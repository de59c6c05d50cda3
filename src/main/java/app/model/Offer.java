/*
 * Fills an offer's code, label, quantity, price, currency, creation time, amount bounds and expiry
 * from a JSON object. fromJson reads each key only when it is present and non-null, logs a
 * JSONException for a wrongly typed value, and moves on to the next key. It uses the same key
 * indices as Item but stores them in differently named fields.
 */
package app.model;

import static app.records.AppHelper.key;

import app.records.AppHelper;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

public class Offer {
    @Getter @Setter
    public String code;
    @Getter @Setter
    public String label;
    @Getter @Setter
    public int quantity;
    @Getter @Setter
    public double price;
    @Getter @Setter
    public String currency;
    @Getter @Setter
    public long createdTime;
    @Getter @Setter
    public int minAmount;
    @Getter @Setter
    public int maxAmount;
    /**
     * Stays -1 unless the input carries a non-null value for it, so a missing key and an explicit
     * -1 look the same.
     */
    @Getter @Setter
    public long expireTime = -1;

    /**
     * Fields whose key is absent or null keep their current values, so reusing an offer merges new
     * JSON over old state.
     */
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject.has(key(205))) {
            if (!jsonObject.isNull(key(205))) {
                try {
                    this.label = jsonObject.getString(key(205));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(206))) {
            if (!jsonObject.isNull(key(206))) {
                try {
                    // Read from the same key that Item stores as count.
                    this.quantity = jsonObject.getInt(key(206));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(207))) {
            if (!jsonObject.isNull(key(207))) {
                try {
                    // getDouble also accepts integral numbers, so a price of 10 is stored as 10.0.
                    this.price = jsonObject.getDouble(key(207));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(208))) {
            if (!jsonObject.isNull(key(208))) {
                try {
                    this.currency = jsonObject.getString(key(208));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        // key(210) is not read here, unlike in Item, so no update time is kept.
        if (jsonObject.has(key(209))) {
            if (!jsonObject.isNull(key(209))) {
                try {
                    this.createdTime = jsonObject.getLong(key(209));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(211))) {
            if (!jsonObject.isNull(key(211))) {
                try {
                    // minAmount and maxAmount are stored as given; nothing here checks that the
                    // first does not exceed the second.
                    this.minAmount = jsonObject.getInt(key(211));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(212))) {
            if (!jsonObject.isNull(key(212))) {
                try {
                    this.maxAmount = jsonObject.getInt(key(212));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(213))) {
            if (!jsonObject.isNull(key(213))) {
                try {
                    this.expireTime = jsonObject.getLong(key(213));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
        if (jsonObject.has(key(185))) {
            if (!jsonObject.isNull(key(185))) {
                try {
                    this.code = jsonObject.getString(key(185));
                } catch (JSONException e) {
                    AppHelper.getInstance().logError(e, "");
                }
            }
        }
    }
}
