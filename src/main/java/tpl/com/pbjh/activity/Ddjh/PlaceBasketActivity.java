/*
 * Shows the baskets of the current pick order so each one can be matched with a physical basket,
 * then reports that placement is finished. onCreate binds the views, builds the list adapter and
 * sends the task request whose response fills list. Each row's input, when it loses focus, asks
 * the server whether the typed basket exists and records the answer on that row's bean. The finish
 * button checks that every row is confirmed and that no basket number is used twice, then sends
 * the completion request; if the stored unbindbasket flag is Y, input is disabled and both checks
 * are skipped. All three requests share map and read the reply the same way: Msg_code "0" means
 * success, and the first inner array of Msg_info holds the rows.
 */
package tpl.com.pbjh.activity.Ddjh;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.LZInfoBean;
import tpl.com.pbjh.database.helper.DdjhSqlHelper;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.SoftUtlils;

public class PlaceBasketActivity extends BaseActivity {

    @InjectView(R.id.rv_placebasket)
    RecyclerView rvPlacebasket;

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;

    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;

    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.ll_right)
    LinearLayout llRight;

    private PerfectAdapter adapter;

    /**
     * Rows shown by the adapter; PerfectAdapter receives this same instance, so it is cleared and
     * refilled in place and then followed by notifyDataSetChanged rather than replaced.
     */
    private List<LZInfoBean> list = new ArrayList<>();
    /**
     * Scratch list, rebuilt on each finish tap, of rows whose basket is not confirmed; any entry
     * blocks submission.
     */
    private List<LZInfoBean> secondList = new ArrayList<>();

    private ArrayList<String> lzhLists = new ArrayList<>();

    /**
     * Request parameters shared by every call; each request clears it first, so no parameter
     * carries over from an earlier request.
     */
    private HashMap<String, String> map = new HashMap<>();
    /**
     * True when the stored unbindbasket preference equals Y, ignoring case; a missing preference
     * reads as empty and leaves the checks on.
     */
    private boolean isUnBindBasket = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_basket);
        ButterKnife.inject(this);

        // Order matters: initData must create adapter before doPost's response calls
        // adapter.notifyDataSetChanged.
        initView();
        initData();
        doPost();

        isUnBindBasket = SPUtils.getInstance().getString("unbindbasket", "").equalsIgnoreCase("Y");
    }

    private void initView() {
        titlebarTitle.setText("放置篮子");
        tvRight.setText("放置完成");
    }

    /**
     * Fetches the baskets for the pick order stored under jhdh and the user under dzyid. Each
     * returned object's lanzi, fhtbh and zcwbh are trimmed into a bean marked as not existing, so
     * every row needs confirming before finishing. A non-zero Msg_code shows the server's error
     * text; an empty result leaves list unchanged but still refreshes it.
     */
    private void doPost() {
        map.clear();
        map.put("proc", "APP_wms_ddjh");
        map.put("type", "提交任务");
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        map.put("ddjhdjbh", SPUtils.getInstance().getString("jhdh", ""));

        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (!jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (jsonArray.length() > 0) {
                            list.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = (JSONObject) jsonArray.get(i);

                                LZInfoBean bean = new LZInfoBean();
                                bean.setLzh(itemObject.getString("lanzi").toString().trim());
                                bean.setFht(itemObject.getString("fhtbh").toString().trim());
                                bean.setZcw(itemObject.getString("zcwbh").toString().trim());
                                bean.setExist(false);

                                list.add(bean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });
    }

    private void initData() {
        // Binds each row: the basket number, fht and zcw joined by a dash (F1 and Z2 show as
        // F1-Z2), and an input that can be edited only outside unbind mode.
        adapter = new PerfectAdapter(this, R.layout.item_placebasket, list) {
            @Override
            public void setData(PerfectViewholder holder, Object data) {
                LZInfoBean lzInfoBean = (LZInfoBean) data;
                EditText jylz = (EditText) holder.getView(R.id.item_placebasket_jylz);
                jylz.setEnabled(!isUnBindBasket);

                holder.setText(R.id.item_placebasket_lzh, lzInfoBean.getLzh());
                holder.setText(R.id.item_placebasket_fht, lzInfoBean.getFht() + "-" + lzInfoBean.getZcw());

                final TextView isexist = (TextView) holder.getView(R.id.item_placebasket_isexist);
                // A recycled row view shows this row's typed basket and check answer, not the
                // ones of the row it showed before.
                jylz.setText(lzInfoBean.getLanzibh());
                isexist.setText(lzInfoBean.getStatus());
                isexist.setTextColor(lzInfoBean.isExist() ? Color.GREEN : Color.RED);

                // Validation runs when the field loses focus, not on each keystroke, so moving to
                // the next row checks the one just left.
                jylz.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        final String lanzi = jylz.getText().toString().trim();
                        if (!hasFocus) {
                            // An empty field only shows a toast; the bean keeps its earlier exist
                            // state.
                            if(lanzi.isEmpty()){
                                ShowUtils.showToast("您输入的内容为空噢！");
                            } else {
                                // 检查篮子
                                checkBasketNum(lanzi, isexist, jylz, holder.getPosition());
                            }

                            // Leaving the last row's input closes the soft keyboard, as there is
                            // no further field to move to.
                            if (holder.getAdapterPosition() == PlaceBasketActivity.this.list.size() - 1 && !isUnBindBasket) {
                                SoftUtlils.closeJianPan(getApplicationContext(), jylz);
                            }
                        }
                    }
                });
            }
        };
        rvPlacebasket.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rvPlacebasket.setAdapter(adapter);
    }

    /**
     * 检查篮子
     */
    private void checkBasketNum(String lanzi, final TextView view, final EditText editText, final int pos) {
        // Asks the server about one typed basket number and updates list entry pos and its status
        // view from the reply, showing the returned Column1 text as it is. isShowDialog is off for
        // this check and is turned back on by pickUpGoods.
        isShowDialog = false;
        map.clear();
        map.put("proc", "APP_wms_ddjh");
        map.put("type", "检查篮子编号");
        map.put("lanzi", lanzi);

        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (!jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (jsonArray.length() > 0) {
                            String result = jsonArray.getJSONObject(0).getString("Column1").toString().trim();

                            // Any reply containing 不 counts as not found: the row stays
                            // unconfirmed, the text turns red and focus goes back to the input for
                            // another try. Otherwise the row is confirmed and shown in green.
                            // Either way the typed number is stored as lanzibh and the answer as
                            // status, for the row's next bind; only confirmed rows are sent.
                            list.get(pos).setLanzibh(lanzi);
                            list.get(pos).setStatus(result);
                            if (result.contains("不")) {
                                editText.setFocusable(true);
                                editText.requestFocus();

                                list.get(pos).setExist(false);
                                view.setTextColor(Color.RED);
                            } else {
                                list.get(pos).setExist(true);
                                view.setTextColor(Color.GREEN);
                            }
                            view.setText(result);
                        } else {
                            ShowUtils.showToast("暂无数据");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });

    }

    private void checkListSize() {
    }

    // 拣货完成
    private void pickUpGoods() {
        // Sends the completion request with one parameter per row: the key is lzbh plus the row's
        // lzh and the value is its confirmed basket number, so lzh 3 scanned as L01 gives
        // lzbh3=L01. Rows that share an lzh overwrite each other in map.
        isShowDialog = true;
        map.clear();
        map.put("proc", "APP_wms_ddjh");
        map.put("type", "篮子放置完成");
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));

        for (LZInfoBean lzh : list) {
            map.put("lzbh"+lzh.getLzh(), lzh.getLanzibh());
        }

        map.put("ddjhdjbh", SPUtils.getInstance().getString("jhdh", ""));

        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (!jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    } else {
                        JSONArray array1 = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (array1.length() > 0) {
                            // Success requires the first row's zhuangtai to contain 拣货完成. In that
                            // case the local data for jhdh is cleared, and both this screen and
                            // DdjhActivity's stored instance are closed. Any other status, or an
                            // empty reply, reports the sync failure and keeps the screen open.
                            if (array1.getJSONObject(0).getString("zhuangtai").toString().trim().contains("拣货完成")) {
                                DdjhSqlHelper ddjhSqlHelper = new DdjhSqlHelper(PlaceBasketActivity.this);
                                ddjhSqlHelper.clear(SPUtils.getInstance().getString("jhdh", ""));

                                ShowUtils.showToast("拣货完成");
                                DdjhActivity.activity.finish();
                                PlaceBasketActivity.this.finish();
                            } else {
                                ShowUtils.showToast("同步到数据库失败");
                            }

                        } else {
                            ShowUtils.showToast("同步到数据库失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.ll_right, R.id.titlebar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_right:
                // Unbind mode submits at once, with no existence or duplicate check.
                if(isUnBindBasket){
                    pickUpGoods();
                } else {
                    secondList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if(!list.get(i).isExist()){
                            secondList.add(list.get(i));
                        }
                    }
                    // Any unconfirmed row blocks the submit with a toast.
                    if(secondList.size()>0){
                        ShowUtils.showToast("请检查篮子是否都存在");
                    } else {
                        checkListSize();

                        // Compares every pair of non-empty basket numbers. A flag set while
                        // handling row i is seen at the start of row i+1, which shows the toast
                        // and stops, and pickUpGoods runs only when the loop reaches the last row
                        // with the flag still false. For numbers A, B, A: i=0 matches j=2, so i=1
                        // shows the duplicate toast and nothing is sent. An empty list sends
                        // nothing; a single row is sent directly.
                        boolean flag = false;
                        for (int i = 0; i < list.size(); i++) {
                            if (flag) {
                                ShowUtils.showToast("放置的篮子有重复哦");
                                break;
                            }

                            if (i == list.size() - 1) {
                                pickUpGoods();
                            } else {
                                if (!list.get(i).getLanzibh().equals("")) {
                                    for (int j = i + 1; j < list.size(); j++) {
                                        if (!list.get(j).getLanzibh().equals("") && list.get(i).getLanzibh().equals(list.get(j).getLanzibh())) {
                                            flag = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            // Back closes the screen without sending the completion request.
            case R.id.titlebar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
