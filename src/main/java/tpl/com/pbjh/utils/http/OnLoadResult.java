/*
 * Receives either the parsed success JSON object or an error message.
 */
package tpl.com.pbjh.utils.http;

import org.json.JSONObject;

public interface OnLoadResult {

    //获取结果
    public void loadValue(JSONObject object) throws Exception;

    //错误结果
    public void loadError(String s) throws Exception;

}
