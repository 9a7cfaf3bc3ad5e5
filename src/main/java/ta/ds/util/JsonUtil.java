/*
 * Wraps org.json parsing and keyed lookups with defaults; parse swallows JSONException, so callers
 * must test its result for null.
 */
package ta.ds.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/** Returns null when the text is not a JSON object. */
	public static JSONObject parse(String json) {
		try {
			// Text that is valid JSON but not an object, such as an array, also throws here and
			// gives null.
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	public static int optInt(JSONObject json, String key, int defaultValue) {
		return json.optInt(key, defaultValue);
	}

	public static String optString(JSONObject json, String key, String defaultValue) {
		return json.optString(key, defaultValue);
	}

	public static JSONObject optJSONObject(JSONObject json, String key, JSONObject defaultValue) {
		JSONObject value = json.optJSONObject(key);
		// The default is used both when the key is missing and when its value is not a JSON
		// object.
		return value != null ? value : defaultValue;
	}
}
