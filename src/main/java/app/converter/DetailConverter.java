/*
 * Stores a Progress as a flat JSON object of five entries (country code, region, postal code,
 * level and score) under keys taken from ConfigStore getters, and reads them back into a new
 * Progress. The first three keys are the same getters VersionConverter uses for Address, so both
 * shapes share those entry names.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.Progress;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailConverter implements PropertyConverter<Progress, String> {
    @Override
    public String convertToDatabaseValue(Progress info) {
        if (info == null) {
            return "";
        }
        // Every put has its own try: a failing entry is logged and skipped, and the remaining
        // entries are still written.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ConfigStore.getOctarySetting(), info.getCountryCode());
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
        }
        try {
            jsonObject.put(ConfigStore.getSenarySetting(), info.getRegion());
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
        }
        try {
            jsonObject.put(ConfigStore.getSeptenarySetting(), info.getPostalCode());
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
        }
        try {
            jsonObject.put(ConfigStore.getDenarySetting(), info.getLevel());
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
        }
        try {
            jsonObject.put(ConfigStore.getNonarySetting(), info.getScore());
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
        }
        return jsonObject.toString();
    }

    @Override
    public Progress convertToEntityProperty(String info) {
        try {
            // The "" stored for a null Progress cannot be parsed, so it comes back as null after
            // logging.
            JSONObject jsonObject = new JSONObject(info);
            Progress serviceInfo = new Progress();
            if (jsonObject.has(ConfigStore.getOctarySetting())) {
                serviceInfo.setCountryCode(jsonObject.getString(ConfigStore.getOctarySetting()));
            }
            if (jsonObject.has(ConfigStore.getSenarySetting())) {
                serviceInfo.setRegion(jsonObject.getString(ConfigStore.getSenarySetting()));
            }
            if (jsonObject.has(ConfigStore.getSeptenarySetting())) {
                serviceInfo.setPostalCode(jsonObject.getString(ConfigStore.getSeptenarySetting()));
            }
            // getInt throws when the level or score value is not numeric, which discards the whole
            // object rather than just that field. Missing keys simply leave the defaults.
            if (jsonObject.has(ConfigStore.getDenarySetting())) {
                serviceInfo.setLevel(jsonObject.getInt(ConfigStore.getDenarySetting()));
            }
            if (jsonObject.has(ConfigStore.getNonarySetting())) {
                serviceInfo.setScore(jsonObject.getInt(ConfigStore.getNonarySetting()));
            }
            return serviceInfo;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
