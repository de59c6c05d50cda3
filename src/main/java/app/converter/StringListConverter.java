/*
 * Stores a list of strings as a JSON array string and reads it back element by element into an
 * ArrayList.
 */
package app.converter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;

import app.config4.ConfigStore;

public class StringListConverter implements PropertyConverter<List<String>, String> {
    @Override
    public String convertToDatabaseValue(List<String> infoList) {
        JSONArray jsonArray = new JSONArray();
        // Null and empty lists both store "".
        if (infoList != null && !infoList.isEmpty()) {
            for (String str : infoList) {
                jsonArray.put(str);
            }
            return jsonArray.toString();
        } else {
            return "";
        }
    }

    @Override
    public List<String> convertToEntityProperty(String info) {
        List<String> infoList = new ArrayList<>();
        // Unlike the other converters, a parse failure still returns the list built so far. So ""
        // reads back as an empty list, and a failure part way returns the elements read before it.
        try {
            JSONArray jsonArray = new JSONArray(info);
            for (int i = 0; i < jsonArray.length(); i++) {
                infoList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
        }
        return infoList;
    }
}
