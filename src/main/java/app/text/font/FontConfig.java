/*
 * Parses a font-library JSON string into FontFamily objects, each holding FontFace entries with a
 * weight, name, index and four-edge range. The constructor only stores the JSON; parsing happens
 * when parseJson is called, and getFonts returns whatever setFonts last stored, which is null
 * before that. Key names are fetched from Localizer at parse time.
 */
package app.text.font;

import android.text.TextUtils;

import app.localization.Localizer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 字体配置
 */
public class FontConfig {
	public String json;
	public java.util.List<FontFamily> fonts;

	public FontConfig(String json) {
		this.json = json;
	}

	public List<FontFamily> getFonts() {
		return fonts;
	}
	
	/**
	 * Hook that receives the root's name value during parsing; it does nothing here, so subclasses
	 * can override it.
	 */
	public void onRawJson(String value) {}

	public void parseJson(int app) {
		if (TextUtils.isEmpty(json))
			return;

		Localizer localizer = Localizer.INSTANCE;
		// The root name and each family's name are read with this same key.
		String JSON_ATTR_NAME = localizer.getLocalizedString(30377);
		String JSON_ATTR_LIBRARY = localizer.getLocalizedString(30378);
		String JSON_ATTR_FACES = localizer.getLocalizedString(30379);
		String JSON_ATTR_FACES_WEIGHT = localizer.getLocalizedString(30380);
		String JSON_ATTR_FACES_NAME = localizer.getLocalizedString(30381);
		String JSON_ATTR_FACES_INDEX = localizer.getLocalizedString(30382);
		String JSON_ATTR_FACES_RANGE = localizer.getLocalizedString(30383);
		String JSON_ATTR_RANGE_LEFT = localizer.getLocalizedString(30384);
		String JSON_ATTR_RANGE_TOP = localizer.getLocalizedString(30385);
		String JSON_ATTR_RANGE_RIGHT = localizer.getLocalizedString(30386);
		String JSON_ATTR_RANGE_BOTTOM = localizer.getLocalizedString(30387);

		// 尝试解析，坏了是坏了
		try {
			JSONObject root = new JSONObject(json);
			onRawJson(root.optString(JSON_ATTR_NAME));
			// A missing library array, faces array or range object throws, and the catch drops the
			// whole parse; missing scalar values fall back to empty strings or 0.
			JSONArray chunks = root.getJSONArray(JSON_ATTR_LIBRARY);

			java.util.List<FontFamily> fonts = new java.util.ArrayList<>();
			for (int i = 0; i < chunks.length(); i++) {
				JSONObject chunk = chunks.getJSONObject(i);

				FontFamily font = new FontFamily();
				font.setName(chunk.optString(JSON_ATTR_NAME));

				// 假设有多个字体
				JSONArray faces = chunk.getJSONArray(JSON_ATTR_FACES);
				java.util.List<FontFace> configs = new java.util.ArrayList<>();
				for (int t = 0; t < faces.length(); t++) {
					JSONObject config = faces.getJSONObject(t);

					FontFace fontFace = new FontFace();
					fontFace.setWeight(config.optInt(JSON_ATTR_FACES_WEIGHT));
					fontFace.setName(config.optString(JSON_ATTR_FACES_NAME));
					fontFace.setIndex(config.optInt(JSON_ATTR_FACES_INDEX));

					JSONObject rangeNode = config.getJSONObject(JSON_ATTR_FACES_RANGE);
					FontFace.Region range = new FontFace.Region();
					range.left = rangeNode.optInt(JSON_ATTR_RANGE_LEFT);
					range.top = rangeNode.optInt(JSON_ATTR_RANGE_TOP);
					range.right = rangeNode.optInt(JSON_ATTR_RANGE_RIGHT);
					range.bottom = rangeNode.optInt(JSON_ATTR_RANGE_BOTTOM);
					fontFace.setRange(range);
					configs.add(fontFace);
				}

				font.setFaces(configs);
				fonts.add(font);
			}
			// Results are stored only after every family has parsed, so a failure never leaves a
			// partial list and the previous fonts stay in place.
			setFonts(fonts);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setFonts(java.util.List<FontFamily> fonts) {
		this.fonts = fonts;
	}
}
