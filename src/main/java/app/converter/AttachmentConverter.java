/*
 * Stores a Purchase2.Discount as a JSON object string with two entries: a label and an integer
 * percent. Their keys come from ConfigStore settings through nameKey and countKey, so writing and
 * reading must see the same settings for a value to round-trip.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.Purchase2;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentConverter implements PropertyConverter<Purchase2.Discount, String> {

    /**
     * Key for the label entry. It is looked up through ConfigStore on every call, not held in a
     * field.
     */
    public static String nameKey() {
        return ConfigStore.readSetting(11);
    }

    public static String countKey() {
        return ConfigStore.readSetting(10);
    }

    @Override
    public String convertToDatabaseValue(Purchase2.Discount info) {
        if (info == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        // Both puts share one try, so a failure on either yields "" rather than a half-filled
        // object.
        try {
            jsonObject.put(nameKey(), info.getLabel());
            jsonObject.put(countKey(), info.getPercent());
            return jsonObject.toString();
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return "";
        }
    }

    @Override
    public Purchase2.Discount convertToEntityProperty(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            Purchase2.Discount presentation = new Purchase2.Discount();
            // A missing key leaves that Discount field at its default. The "" stored for a null
            // Discount cannot be parsed, so it reads back as null.
            if (jsonObject.has(countKey())) {
                presentation.setPercent(jsonObject.getInt(countKey()));
            }
            if (jsonObject.has(nameKey())) {
                presentation.setLabel(jsonObject.getString(nameKey()));
            }
            return presentation;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
