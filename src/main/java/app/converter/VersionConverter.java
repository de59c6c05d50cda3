/*
 * Stores an Address as a JSON object with country code, region and postal code under keys from
 * ConfigStore getters, and reads them back into a new Address. These keys match the first three
 * that DetailConverter writes. Text written by either converter can therefore be read by the
 * other: the Address reader ignores level and score, and the Progress reader leaves them at their
 * defaults.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.Address;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionConverter implements PropertyConverter<Address, String> {
    @Override
    public String convertToDatabaseValue(Address info) {
        if (info == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        // Each entry is written in its own try, so one logged failure still leaves the other
        // entries in the result.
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
        return jsonObject.toString();
    }

    @Override
    public Address convertToEntityProperty(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            Address addrInfo = new Address();
            // A key that is absent leaves that Address field at its default. An unparsable string,
            // such as the "" stored for null, makes the result null.
            if (jsonObject.has(ConfigStore.getOctarySetting())) {
                addrInfo.setCountryCode(jsonObject.getString(ConfigStore.getOctarySetting()));
            }
            if (jsonObject.has(ConfigStore.getSenarySetting())) {
                addrInfo.setRegion(jsonObject.getString(ConfigStore.getSenarySetting()));
            }
            if (jsonObject.has(ConfigStore.getSeptenarySetting())) {
                addrInfo.setPostalCode(jsonObject.getString(ConfigStore.getSeptenarySetting()));
            }
            return addrInfo;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
