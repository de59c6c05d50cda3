/*
 * Stores an Article.Attachment by its own toString, and restores it by parsing that text as a JSON
 * object and handing it to parseJson on a new Attachment.
 */
package app.converter;

import app.config4.ConfigStore;
import app.model.Article;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusConverter implements PropertyConverter<Article.Attachment, String> {
    @Override
    public String convertToDatabaseValue(Article.Attachment info) {
        if (info == null) {
            return "";
        }
        // Reading back works only when toString yields JSON object text that parseJson accepts.
        // Otherwise the read logs and returns null.
        return info.toString();
    }

    @Override
    public Article.Attachment convertToEntityProperty(String info) {
        try {
            JSONObject jsonObject = new JSONObject(info);
            Article.Attachment moreInfo = new Article.Attachment();
            moreInfo.parseJson(jsonObject);
            return moreInfo;
        } catch (JSONException e) {
            ConfigStore.getDefaultConfig().logError(e, "");
            return null;
        }
    }
}
