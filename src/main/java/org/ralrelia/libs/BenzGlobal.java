/*
 * Holds shared helpers: tagged info and error logging, the screen size that the Cocos wrapper
 * fills and banner layout reads, and conversion of string maps into the JSON objects used as
 * callback payloads.
 */
package org.ralrelia.libs;

import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BenzGlobal {
    public final static String LOG_TAG = "jswrapper";
    public static void log(String str) {
        Log.i(LOG_TAG, ">> java [" + str + "]");
    }

    public static void error(String str) {
        Log.e(LOG_TAG, ">> java [" + str + "]");
    }

    public static BenzScreen screen = new BenzScreen();

    /**
     * Returns an empty object for a null or empty map; if a put fails, the error is printed and
     * the partly filled object is still returned.
     */
    public static JSONObject Map2JsonObject(Map<String, String> _dic) {
        JSONObject json = new JSONObject();
    
        if (_dic == null || _dic.isEmpty()) {
            return json;
        }
        try {
            for (String key : _dic.keySet()) {
                json.put(key, _dic.get(key));
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return json;
    }

    /**
     * Adds "msg" only when it is non-null, so Map2JsonObject(null, null) yields an empty object.
     */
    public static JSONObject Map2JsonObject(Map<String, String> _dic, String _msg) 
    {
        JSONObject jsonObj = Map2JsonObject(_dic);
        try {
            if (_msg != null) {
                jsonObj.put("msg", _msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }
 
}
