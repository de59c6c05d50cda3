/*
 * Stores a Badge as a JSON object with up to three string entries (code, label and value) under
 * keys read from ConfigStore settings, and reads them back into a new Badge. Unlike the other
 * converters here, it writes only non-empty fields and returns null, not "", for a null Badge.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.Badge;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraInfoConverter implements PropertyConverter<Badge, String> {
    @Override
    public String convertToDatabaseValue(Badge info) {
        if (info == null) {
            // The column therefore holds null, not "", when there is no Badge.
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        // StringUtils.isEmpty treats both null and "" as empty, so such fields are omitted. A
        // Badge with all three fields empty is stored as "{}" and reads back as a Badge with no
        // fields set.
        if (!StringUtils.isEmpty(info.getCode())) {
            try {
                jsonObject.put(ConfigStore.readSetting(78), info.getCode());
            } catch (JSONException e) {
                ConfigStore.getDefaultConfig().logError(e, "");
            }
        }
        if (!StringUtils.isEmpty(info.getLabel())) {
            try {
                jsonObject.put(ConfigStore.readSetting(79), info.getLabel());
            } catch (JSONException e) {
                ConfigStore.getDefaultConfig().logError(e, "");
            }
        }
        if (!StringUtils.isEmpty(info.getValue())) {
            try {
                jsonObject.put(ConfigStore.readSetting(80), info.getValue());
            } catch (JSONException e) {
                ConfigStore.getDefaultConfig().logError(e, "");
            }
        }
        return jsonObject.toString();
    }

    @Override
    public Badge convertToEntityProperty(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            Badge extraInfo = new Badge();
            // The isNull check also skips entries holding JSON null, so those fields keep the
            // Badge's default.
            if (jsonObject.has(ConfigStore.readSetting(78)) && !jsonObject.isNull(ConfigStore.readSetting(78))) {
                extraInfo.setCode(jsonObject.getString(ConfigStore.readSetting(78)));
            }
            if (jsonObject.has(ConfigStore.readSetting(79)) && !jsonObject.isNull(ConfigStore.readSetting(79))) {
                extraInfo.setLabel(jsonObject.getString(ConfigStore.readSetting(79)));
            }
            if (jsonObject.has(ConfigStore.readSetting(80)) && !jsonObject.isNull(ConfigStore.readSetting(80))) {
                extraInfo.setValue(jsonObject.getString(ConfigStore.readSetting(80)));
            }
            return extraInfo;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
