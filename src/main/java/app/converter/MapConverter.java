/*
 * Stores a string-to-string map as a flat JSON object, one entry per map key, and rebuilds a
 * HashMap from the object's keys.
 */
package app.converter;

import app.config4.ConfigStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

public class MapConverter implements PropertyConverter<Map<String, String>, String> {
    @Override
    public String convertToDatabaseValue(Map<String, String> info) {
        // Null and empty maps both store "", which reads back as null after a logged parse
        // failure.
        if (info == null || info.isEmpty()) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : info.entrySet()) {
            // One failing put logs and abandons the whole map, storing "" instead of the entries
            // written so far.
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                ConfigStore.getDefaultConfig().logError(e, "");
                return "";
            }
        }
        return jsonObject.toString();
    }

    @Override
    public Map<String, String> convertToEntityProperty(String info) {
        try {
            // The result is a HashMap, so the iteration order of the map that was saved is not
            // kept.
            Map<String, String> infoMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(info);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                infoMap.put(key, jsonObject.getString(key));
            }
            return infoMap;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
