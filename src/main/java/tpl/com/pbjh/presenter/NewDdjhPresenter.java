/*
 * Issues every picking request to one endpoint, "/AskTask/NewDdjh.ashx", and reports the result to
 * a TagView. Each public method calls start, sends a JSON body built by body with a "type" value
 * selecting the operation, then calls end followed by either getData or error with a Tag constant.
 * Most bodies also include the user id from SPUtils. Several methods share a tag, so the view must
 * track which request it issued to read a response correctly.
 */
package tpl.com.pbjh.presenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.activity.DdShsxJh.entity.BindLzhEntity;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.http.HttpHelperV2;
import tpl.com.pbjh.utils.http.OnLoadResult;

public class NewDdjhPresenter extends BasePresenter {
    /**
     * Separate from the inherited field v: the constructor sets only mView, and init and close
     * never touch it, so close does not stop callbacks.
     */
    private TagView mView;

    public NewDdjhPresenter(TagView view) {
        this.mView = view;
    }

    /**
     * Reads the arguments as alternating key and value. A trailing key without a value is skipped,
     * a repeated key keeps its last value, and a null value becomes the text "null".
     */
    private static String body(String... pairs) {
        JSONObject object = new JSONObject();
        try {
            // The bound i + 1 < length stops before an unpaired last element. For example, five
            // arguments give two entries.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                object.put(pairs[i], String.valueOf(pairs[i + 1]));
            }
        } catch (JSONException e) {
            // Rethrown unchecked so callers need no try block; a malformed pair aborts the request
            // before start's matching end is sent.
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }

    /**
     * Asks whether a picking task is pending for this user and answers with Tag.ORDER_STATE.
     */
    public void checkOrder() {
        mView.start();
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "拣货指向", "dzyid", String.valueOf(SPUtils.getDzyId()))).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                // end always precedes getData or error, so a view can clear its loading state
                // before handling the payload.
                mView.end();
                mView.getData(Tag.ORDER_STATE, jsonObject);

            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.ORDER_STATE, error);
            }
        });
    }

    /**
     * Loads detail rows for one picking document and basket index; answers with GET_DATA.
     */
    public void getZcwMx(String ddjhdjbh, String lzxh) {
        mView.start();
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "拣货明细展示", "ddjhdjbh", ddjhdjbh, "lzxh", lzxh, "dzyid", String.valueOf(SPUtils.getDzyId()))).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.GET_DATA, jsonObject);
            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.GET_DATA, error);
            }
        });

    }

    /**
     * Answers with Tag.TDYL.
     */
    public void getTdyl() {
        mView.start();
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "获取拣货通道", "dzyid", String.valueOf(SPUtils.getDzyId()))).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.TDYL, jsonObject);
            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.TDYL, error);
            }
        });
    }

    public void getMaxLzshl() {
        mView.start();
        // Sends a fixed literal body with no user id; the answer shares GET_DATA with getZcwMx and
        // checkLzh.
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", "{\"type\":\"获取篮子数\"}").loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.GET_DATA, jsonObject);

            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.GET_DATA, error);

            }

        });

    }

    /**
     * The four ERPDH values are sent as given, and shl is sent under "lzshl". The answer uses
     * Tag.SAVE, the same tag as save.
     */
    public void getOrder(String shl, String ERPDH1, String ERPDH2, String ERPDH3, String ERPDH4) {
        mView.start();
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "获取拣货任务", "dzyid", String.valueOf(SPUtils.getDzyId()), "ERPDH1", ERPDH1,
                "ERPDH2", ERPDH2, "ERPDH3", ERPDH3, "ERPDH4", ERPDH4, "lzshl", shl)).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.SAVE, jsonObject);

            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.SAVE, error);

            }
        });

    }

    public void checkLzh(String lanzi) {

        mView.start();
        // Sends only the basket text, with no user id; answers with GET_DATA.
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "检查篮子编号", "lanzi", lanzi)).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.GET_DATA, jsonObject);

            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.GET_DATA, error);

            }
        });

    }

    /**
     * Builds a variable-length pair list for body. A null or empty list sends only type and dzyid.
     */
    public void startJh(ArrayList<BindLzhEntity> list) {
        mView.start();
        ArrayList<String> pairs = new ArrayList<>();
        pairs.add("type");
        pairs.add("开始拣货");
        pairs.add("dzyid");
        pairs.add(String.valueOf(SPUtils.getDzyId()));
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                BindLzhEntity lzhEntity = list.get(i);
                // The document number is taken from the first entry only, so all entries are
                // expected to share it.
                if (i == 0) {
                    pairs.add("ddjhdjbh");
                    pairs.add(String.valueOf(lzhEntity.getDdjhdjbh()));
                }
                // Keys are numbered from 1. For example, two entries give lzbh1, jhdh1, lzbh2 and
                // jhdh2, each holding that entry's basket and document values.
                pairs.add("lzbh" + (i + 1));
                pairs.add(String.valueOf(lzhEntity.getLzh()));
                pairs.add("jhdh" + (i + 1));
                pairs.add(String.valueOf(lzhEntity.getJhdjbh()));
            }
        }

        // An empty array of the list's size is enough; toArray allocates one of the right length.
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body(pairs.toArray(new String[0]))).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.START, jsonObject);

            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.START, error);

            }
        });
    }

    /**
     * 修改数量
     *
     * @param spid   商品id
     * @param djbh   单据编号
     * @param djsn   单据顺序号
     * @param shl    原数量
     * @param xghshl 修改后的数量
     */
    public void editNum(String spid, String djbh, String djsn, String shl, String xghshl) {
        mView.start();
        // Both the original quantity and the new quantity are sent, leaving the comparison to the
        // server.
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "修改数量", "dzyid", String.valueOf(SPUtils.getDzyId()),
                "spid", spid, "djbh", djbh,
                "djsn", djsn, "shl", shl,
                "xghshl", xghshl)).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.XGSHL, jsonObject);

            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.XGSHL, error);

            }

        });

    }

    /**
     * The argument order differs from the body's key order; the values are matched by key, not
     * position. Answers with Tag.SAVE.
     */
    public void save(String djbh, String djsn, String spid, String jwh, String pihao, String lzxh) {
        mView.start();
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "明细拣货确认", "dzyid", String.valueOf(SPUtils.getDzyId()),
                "spid", spid, "jwh", jwh,
                "pihao", pihao, "lzxh", lzxh,
                "djbh", djbh, "djsn", djsn)).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.SAVE, jsonObject);
            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.SAVE, error);
            }
        });
    }

    /**
     * Submits the whole task by document number; answers with Tag.SUBMIT.
     */
    public void tjRw(String ddjhdjbh) {
        mView.start();
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "提交任务", "dzyid", String.valueOf(SPUtils.getDzyId()),
                "ddjhdjbh", ddjhdjbh)).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.SUBMIT, jsonObject);
            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.SUBMIT, error);
            }
        });
    }

    /**
     * Shares Tag.SUBMIT with tjRw and isInputLz, so the view cannot tell these answers apart by
     * tag alone.
     */
    public void lzFzwc(String ddjhdjbh) {
        mView.start();
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "篮子放置完成", "dzyid", String.valueOf(SPUtils.getDzyId()),
                "ddjhdjbh", ddjhdjbh)).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.SUBMIT, jsonObject);
            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.SUBMIT, error);
            }
        });
    }

    /**
     * Sends only type and user id; answers with Tag.SUBMIT.
     */
    public void isInputLz() {
        mView.start();
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "是否输入篮子号", "dzyid", String.valueOf(SPUtils.getDzyId())
                )).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.SUBMIT, jsonObject);
            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.SUBMIT, error);
            }
        });
    }

    /**
     * The hw argument is sent under the key "jwh", the same key save uses. Answers with
     * Tag.HWBDJL.
     */
    public void getHwbdjl(String spid, String pihao, String hw) {
        mView.start();
        HttpHelperV2.setValue("/AskTask/NewDdjh.ashx", body("type", "流水查询", "spid", spid, "pihao",
                pihao, "jwh", hw, "dzyid", String.valueOf(SPUtils.getDzyId()))).loadDateV2(new OnLoadResult() {
            @Override
            public void loadValue(JSONObject jsonObject) throws Exception {
                mView.end();
                mView.getData(Tag.HWBDJL, jsonObject);
            }

            @Override
            public void loadError(String error) throws Exception {
                mView.end();
                mView.error(Tag.HWBDJL, error);
            }
        });
    }
}
