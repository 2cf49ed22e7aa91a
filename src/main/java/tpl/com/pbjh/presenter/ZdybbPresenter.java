/*
 * Loads a configurable report in three steps across two endpoints: a menu list, the control
 * parameters for one menu entry, and then the data for the filled-in parameters. Each call
 * brackets its request with start() and end() on the view and hands back the result or error under
 * a fixed tag, 0, 1 or 2, one per step.
 */
package tpl.com.pbjh.presenter;

import java.util.HashMap;

import org.json.JSONObject;

import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.http.HttpHelperV2;
import tpl.com.pbjh.utils.http.OnLoadResult;

public class ZdybbPresenter extends BasePresenter {
    private TagView mView;

    public ZdybbPresenter(TagView zdybbActivity) {
        mView = zdybbActivity;
    }

    public void getMenu() {
        mView.start();
        // dzyid, dzycode and czyid all carry the same SPUtils.getDzyId() value, and sblx is fixed
        // to pad.
        HttpHelperV2.setValue("/jk/zdybb/GetControl.ashx", "{\"type\":\"菜单\",\"dzyid\":\"" + SPUtils.getDzyId() + "\",\"dzycode\":\""
                + SPUtils.getDzyId() + "\",\"sblx\":\"pad\",\"czyid\":\"" + SPUtils.getDzyId() + "\"}").
                loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.end();
                        mView.getData(0, result);
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.end();
                        mView.error(0, erro);
                    }
                });
    }

    public void getControl(String id, String menuti) {
        mView.start();
        // Only the menu id is escaped through JSONObject.quote, so a null id goes out as the
        // quoted text null; menuti is not sent.
        HttpHelperV2.setValue("/jk/zdybb/GetControl.ashx", "{\"type\":\"控件参数\",\"menuid\":" + JSONObject.quote(String.valueOf(id)) + ",\"dzyid\":\""
                + SPUtils.getDzyId() + "\",\"dzycode\":\"" + SPUtils.getDzyId() + "\",\"czyid\":\""
                + SPUtils.getDzyId() + "\"}").loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject result) throws Exception {
                mView.end();
                mView.getData(1, result);
            }

            @Override
            public void loadError(String erro) throws Exception {
                mView.end();
                mView.error(1, erro);
            }
        });
    }


    public void search(HashMap<String, String> hashMap) {
        mView.start();
        // Unlike the other two calls, this passes the caller's map as it is and calls
        // setPost(false) before loading, leaving the request encoding to HttpHelperV2.
        HttpHelperV2.setValue("/jk/zdybb/GetZdyData.ashx", hashMap).setPost(false)
                .loadDateV2(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject result) throws Exception {
                        mView.end();
                        mView.getData(2, result);
                    }

                    @Override
                    public void loadError(String erro) throws Exception {
                        mView.end();
                        mView.error(2, erro);
                    }
                });
    }
}
