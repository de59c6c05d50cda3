/*
 * Fills a JSONObject passed in by the caller with an optional identifier and an optional nested
 * object of address-style strings plus a floor number. onJsonObject writes the identifier under
 * AppHelper.getKey(25). When details is set, it calls Detail.toJson and stores the result under
 * AppHelper.getKey(22). Each value is written in its own try block, so a failing put is logged and
 * the remaining values are still attempted. onJsonArray does nothing and isCancelled always
 * returns false.
 */
package app.sync;

import app.net.ResultListener;
import app.records.AppHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraPayload implements ResultListener {
    public String id;
    public Detail details;

    public ExtraPayload() {
    }

    @Override
    public void onJsonObject(JSONObject json) {
        // This is only a null check, so an empty identifier string is still written; Detail uses
        // StringUtils.isEmpty instead.
        if (id != null) {
            try {
                json.put(AppHelper.getKey(25), id);
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
        if (details != null) {
            try {
                // The nested object is rebuilt from the current Detail fields on every call, so
                // field changes made after one call show up in the next payload.
                json.put(AppHelper.getKey(22), details.toJson());
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
        }
    }

    @Override
    public void onJsonArray(JSONArray json) {

    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * Address-style fields serialised into a nested object. Only strings that pass StringUtils.isEmpty
     * checks are included.
     */
    public static class Detail {
        public String street;
        public String city;
        public String postalCode;
        public String region;
        public String country;
        public int floor;

        public Detail() {
        }

        /**
         * Builds a new object on each call and leaves out any string that is null or empty rather
         * than writing a blank. For example, with street empty, city non-empty and floor 0, the
         * result holds only the city key and the floor key.
         */
        public JSONObject toJson() {
            JSONObject obj = new JSONObject();
            if (!org.apache.commons.lang3.StringUtils.isEmpty(street)) {
                try {
                    obj.put(AppHelper.getKey(16), street);
                } catch (JSONException ex) {
                    AppHelper.getInstance().logException(ex, "");
                }
            }
            if (!org.apache.commons.lang3.StringUtils.isEmpty(city)) {
                try {
                    obj.put(AppHelper.getKey(17), city);
                } catch (JSONException ex) {
                    AppHelper.getInstance().logException(ex, "");
                }
            }
            if (!org.apache.commons.lang3.StringUtils.isEmpty(postalCode)) {
                try {
                    obj.put(AppHelper.getKey(18), postalCode);
                } catch (JSONException ex) {
                    AppHelper.getInstance().logException(ex, "");
                }
            }
            // Floor has no emptiness check and is always written, so its default 0 appears in
            // every result.
            try {
                obj.put(AppHelper.getKey(19), floor);
            } catch (JSONException ex) {
                AppHelper.getInstance().logException(ex, "");
            }
            if (!org.apache.commons.lang3.StringUtils.isEmpty(country)) {
                try {
                    obj.put(AppHelper.getKey(20), country);
                } catch (JSONException ex) {
                    AppHelper.getInstance().logException(ex, "");
                }
            }
            if (!org.apache.commons.lang3.StringUtils.isEmpty(region)) {
                try {
                    obj.put(AppHelper.getKey(21), region);
                } catch (JSONException ex) {
                    AppHelper.getInstance().logException(ex, "");
                }
            }
            return obj;
        }
    }
}
