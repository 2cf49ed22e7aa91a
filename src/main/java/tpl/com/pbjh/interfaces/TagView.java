/*
 * Receives start, end, and tagged success or error callbacks around each presenter request.
 */
package tpl.com.pbjh.interfaces;

import org.json.JSONException;
import org.json.JSONObject;

public interface TagView {
    void getData(int tag, JSONObject data) throws JSONException;

    void error(int tag, String error);

    void start();

    void end();


}
