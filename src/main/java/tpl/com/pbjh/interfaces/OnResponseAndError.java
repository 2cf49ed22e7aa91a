/*
 * Callback that receives one JSONObject result and has no error method.
 */
package tpl.com.pbjh.interfaces;

import org.json.JSONObject;

public interface OnResponseAndError {
    void OnResponse(JSONObject result) ;

}
