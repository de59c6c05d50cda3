/*
 * Lets greenDAO keep a UsageRecord in one text column as JSON. Writing serializes the record with
 * toJson, and reading parses the stored text and fills a new UsageRecord through fromJson.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.UsageRecord;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityJsonConverter implements PropertyConverter<UsageRecord, String> {


    @Override
    public String convertToDatabaseValue(UsageRecord entityProperty) {
        if (entityProperty == null) {
            return "";
        }
        return entityProperty.toJson().toString();
    }

    @Override
    public UsageRecord convertToEntityProperty(String databaseValue) {
        try {
            JSONObject jsonObject = new JSONObject(databaseValue);
            UsageRecord entity = new UsageRecord();
            entity.fromJson(jsonObject);
            return entity;
        } catch (JSONException e) {
            // A parse failure is logged and the method falls through to return null, so an empty
            // stored value reads back as null.
            ConfigStore.getDefaultConfig().log(e, "");
        }
        return null;
    }
}
