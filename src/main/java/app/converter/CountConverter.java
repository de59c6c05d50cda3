/*
 * Stores a TokenRecord as a JSON object holding its token string and long expiry, under two keys
 * read from ConfigStore settings, and reads them back into a new TokenRecord.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.TokenRecord;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

public class CountConverter implements PropertyConverter<TokenRecord, String> {
    @Override
    public String convertToDatabaseValue(TokenRecord info) {
        if (info == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        // Each put has its own try. A failure on the token entry is logged and the expiry is still
        // written, so the result may hold only one entry.
        try {
            jsonObject.put(ConfigStore.readSetting(12), info.getToken());
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
        }
        try {
            jsonObject.put(ConfigStore.readSetting(13), info.getExpiry());
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
        }
        return jsonObject.toString();
    }

    @Override
    public TokenRecord convertToEntityProperty(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            TokenRecord authInfo = new TokenRecord();
            // An absent key leaves that field at the TokenRecord's default. An expiry that is not
            // a number throws, and the whole record becomes null.
            if (jsonObject.has(ConfigStore.readSetting(12))) {
                authInfo.setToken(jsonObject.getString(ConfigStore.readSetting(12)));
            }
            if (jsonObject.has(ConfigStore.readSetting(13))) {
                authInfo.setExpiry(jsonObject.getLong(ConfigStore.readSetting(13)));
            }
            return authInfo;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
