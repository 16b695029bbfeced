// Stand-in for the B4A runtime's JSONParser: objects become Maps, arrays java.util.Lists.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        Map m = new Map();
        m.setObject((Map.MyMap) convert(new JSONObject(text)));
        return m;
    }

    private static Object convert(Object o) throws JSONException {
        if (o instanceof JSONObject) {
            Map.MyMap m = new Map.MyMap();
            JSONObject jo = (JSONObject) o;
            for (Iterator<String> keys = jo.keys(); keys.hasNext(); ) {
                String k = keys.next();
                m.put(k, convert(jo.get(k)));
            }
            return m;
        }
        if (o instanceof JSONArray) {
            JSONArray ja = (JSONArray) o;
            ArrayList<Object> l = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                l.add(convert(ja.get(i)));
            }
            return l;
        }
        return o == JSONObject.NULL ? null : o;
    }
}
