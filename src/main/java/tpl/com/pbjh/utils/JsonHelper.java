/*
 * Turns the text of a JSON array of objects into a list of maps, one per object, for the map-based
 * tables. Each map is a LinkedHashMap, so the keys keep the order of the JSON, and each value is
 * stored as its String form (numbers and booleans too; a JSON null becomes ""). Elements that are
 * not objects are skipped, and text that is not a JSON array gives an empty list.
 */
package tpl.com.pbjh.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JsonHelper {

    /**
     * Example: [{"a":1,"b":"x"}] gives one map {a="1", b="x"}.
     */
    public static ArrayList<Object> jsonToMapList(String jsonArrayText) {
        ArrayList<Object> list = new ArrayList<>();
        if (jsonArrayText == null || jsonArrayText.trim().isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(jsonArrayText);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                HashMap<String, Object> map = new LinkedHashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = object.opt(key);
                    map.put(key, value == null || value == JSONObject.NULL ? "" : value.toString());
                }
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
