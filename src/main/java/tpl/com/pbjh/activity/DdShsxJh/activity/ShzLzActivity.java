/*
 * Lets the user pick a basket count from a five-column grid, optionally set four filter values
 * through a dialog, and then request picking tasks. Work starts with presenter.checkOrder(). The
 * presenter answers through getData with a tag. The tag -1 reply decides whether to load the
 * basket count, resume a binding job or resume picking. The tag 0 reply fills the grid and sets
 * isBindBasket. That flag later decides whether fetched tasks go to BindLzActivity or straight to
 * presenter.startJh. The tag 3 reply stores task detail rows through DbHelper and opens
 * JhActivity.
 */
package tpl.com.pbjh.activity.DdShsxJh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.activity.DdShsxJh.adapter.SelectLzAdapter;
import tpl.com.pbjh.activity.DdShsxJh.entity.BindLzhEntity;
import tpl.com.pbjh.activity.DdShsxJh.helper.DbHelper;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.bean.SelectLzEntity;
import tpl.com.pbjh.interfaces.OnClicks;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.presenter.NewDdjhPresenter;
import tpl.com.pbjh.presenter.Tag;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TwoClickUtils;
import tpl.com.pbjh.utils.dialog.DxsdDialog;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.view.MultipleStatusView;

public class ShzLzActivity extends BaseActivity implements AdapterClickListener, TagView {
    @InjectView(R.id.rv_lz)
    RecyclerView rvLz;
    @InjectView(R.id.msv_lzshl)
    MultipleStatusView msvLzshl;
    @InjectView(R.id.btn_search)
    Button btnSearch;
    /**
     * Grid items shared with the adapter, which holds this same list, so every change must be
     * followed by notifyDataSetChanged; click keeps exactly one item checked.
     */
    private ArrayList<SelectLzEntity> mList = new ArrayList<>();
    /**
     * Task rows from the tag 1 reply, cleared before each refill and handed to BindLzActivity as
     * the Serializable extra "data".
     */
    private ArrayList<BindLzhEntity> mBList = new ArrayList<>();
    private SelectLzAdapter mAdapter;
    private NewDdjhPresenter presenter;
    /**
     * Name of the selected grid item; the default "1" matches the first item, which the tag 0
     * reply builds already checked.
     */
    private String mLzshl = "1";
    private DxsdDialog mDxsdDialog;
    /**
     * Copied from DxsdDialog only when its confirm callback fires, so they stay empty until then
     * and are sent with every getOrder from the search button.
     */
    private String mDj1 = "", mDj2 = "", mDj3 = "", mDj4 = "";
    private SettingIpTipsDialog tipsDialog;
    /**
     * Defaults to true and is overwritten by the tag 0 reply; it selects the branch taken after
     * tasks arrive in the tag 1 reply.
     */
    private boolean isBindBasket = true;
    private DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shz_lz);
        ButterKnife.inject(this);
        setTitle("选择篮子数");
        // Released in onDestroy.
        dbHelper = DbHelper.initDb(this);
        tipsDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        presenter = new NewDdjhPresenter(this);
        mAdapter = new SelectLzAdapter(this, R.layout.item_select_lz, mList);
        mAdapter.setClickListener(this);
        rvLz.setLayoutManager(new GridLayoutManager(this, 5));
        rvLz.setAdapter(mAdapter);
        // Nothing else loads here; the grid stays empty until the presenter's reply reaches
        // getData.
        presenter.checkOrder();
    }

    @OnClick({R.id.btn_dxsd, R.id.btn_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_dxsd:
                // The dialog is built once and reused, so its listener is attached a single time
                // and the copied values survive later openings.
                if (mDxsdDialog == null) {
                    mDxsdDialog = new DxsdDialog(this, R.style.MyDialog);
                    mDxsdDialog.setOnClicks(new OnClicks() {
                        @Override
                        public void OnClicked() {
                            mDj1 = mDxsdDialog.getDj1();
                            mDj2 = mDxsdDialog.getDj2();
                            mDj3 = mDxsdDialog.getDj3();
                            mDj4 = mDxsdDialog.getDj4();
                            mDxsdDialog.dismiss();
                        }
                    });
                }
                mDxsdDialog.show();
                break;
            case R.id.btn_search:
                // The request is sent only when isFastClick() returns true, using the current
                // selection and the filter values.
                if (TwoClickUtils.isFastClick())
                    presenter.getOrder(mLzshl, mDj1, mDj2, mDj3, mDj4);
                break;
        }
    }

    @Override
    public void click(int flag, int position) {
        // Single selection: every item is cleared and then the tapped one is checked; for example,
        // tapping position 2 of a grid built by tag 0 sets mLzshl to "3".
        for (SelectLzEntity entity : mList) {
            entity.setCheck(false);
        }
        mLzshl = mList.get(position).getName();
        mList.get(position).setCheck(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getData(int tag, JSONObject data) throws JSONException {
        switch (tag) {
            case Tag.GET_DATA:
                // Reads lzs from the first object of the first inner array; a non-numeric value
                // throws NumberFormatException, which is caught below and turns into error(0, ...)
                // with the retry view.
                String lzshl = data.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).optString("lzs");
                try {
                    int shl = Integer.parseInt(lzshl);
                    for (int i = 0; i < shl; i++) {
                        // Builds items named "1" to n with only the first checked; for example,
                        // lzs "3" gives items 1, 2 and 3 with 1 selected, while zero or a negative
                        // count gives an empty grid.
                        mList.add(new SelectLzEntity(i + 1 + "", i == 0, true));
                    }
                    msvLzshl.showContent();
                    mAdapter.notifyDataSetChanged();
                    // The second inner array carries unbindbasket; binding stays on unless the
                    // value is exactly "Y", also when that array is empty.
                    JSONObject bind = data.getJSONArray("Msg_info").getJSONArray(1).optJSONObject(0);
                    isBindBasket = bind == null || !bind.optString("unbindbasket").equals("Y");
                    if (isBindBasket){
                        btnSearch.setText("索取任务");
                        btnSearch.setBackgroundResource(R.drawable.dra_sx_blue_jb_radio_4);
                    }else {
                        btnSearch.setText("开始拣货");
                        btnSearch.setBackgroundResource(R.drawable.dra_sx_red_jb_radio_4);
                    }
                } catch (NumberFormatException e) {
                    error(Tag.GET_DATA, "系统控制参数错误！");
                }
                break;
            case Tag.SAVE:
                tipsDialog.dismiss();
                JSONArray array = data.getJSONArray("Msg_info");
                // An empty outer array and an empty first inner array both end with the same toast
                // and leave mBList untouched.
                if (array.toString().equals("[]")) {
                    ShowUtils.showToast("未获取到拣货任务");
                } else {
                    array = array.getJSONArray(0);
                    if (array.length() == 0) {
                        ShowUtils.showToast("未获取到拣货任务");
                    } else {
                        String ddjhdjbh = "";
                        mBList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // The document number passed on comes from the first row only and is
                            // trimmed, while each stored row keeps its value as received.
                            if (i == 0)
                                ddjhdjbh = obj.optString("ddjhdjbh").trim();
                            mBList.add(new BindLzhEntity(obj.optString("jhdjbh"), obj.optString("ddjhdjbh"), obj.optString("id"), obj.optString("lanzi"), false));
                        }
                        // In binding mode the rows go to BindLzActivity and this screen closes;
                        // otherwise picking starts at once through presenter.startJh.
                        if (isBindBasket) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", mBList);
                            startActivity(new Intent(this, BindLzActivity.class).putExtra("ddjhdjbh", ddjhdjbh).putExtras(bundle));
                            finish();
                        }else {
                            presenter.startJh(null);
                        }
                    }
                }
                break;
            case Tag.START:
                tipsDialog.dismiss();
                array = data.getJSONArray("Msg_info");
                // lzs comes from the first inner array and the task rows from the second; lzs is
                // forwarded to JhActivity unchanged.
                String lzs = array.getJSONArray(0).getJSONObject(0).optString("lzs");
                array = array.getJSONArray(1);
                if (array.length() > 0) {
                    String ddjhdjbh = array.getJSONObject(0).optString("ddjhdjbh");
                    // Existing rows for this document are deleted before the new ones are
                    // inserted, so the stored detail matches this reply instead of piling up; the
                    // document number is taken from the first row.
                    dbHelper.deleteRwmx(ddjhdjbh);
                    dbHelper.insertDdjhRwmx(array);
                    startActivity(new Intent(this, JhActivity.class).putExtra("ddjhdjbh", ddjhdjbh).putExtra("lzs", lzs));
                    finish();
                } else {
                    ShowUtils.showToast("没有任务明细");
                }
                break;
            case Tag.ORDER_STATE:
                // Unrecognised type values fall through the switch and do nothing.
                String type = data.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).optString("type");
                switch (type) {
                    case "获取新单据":
                        presenter.getMaxLzshl();
                        break;
                    case "获取拣货任务":
                        tipsDialog.show();
                        tipsDialog.setTips("你有单据正在绑定周转箱，是否继续？");
                        tipsDialog.setButnOk("继续");
                        // The shared tips dialog gets a new listener each time; tag 1 resumes the
                        // job and tag -1 falls back to loading the basket count.
                        tipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
                            @Override
                            public void onClickButton(int tag) {
                                if (tag == 1) {
                                    if (TwoClickUtils.isFastClick())
                                        presenter.getOrder("", "", "", "", "");
                                }
                                if (tag == -1)
                                    presenter.getMaxLzshl();
                            }
                        });
                        break;
                    case "开始拣货":
                        tipsDialog.show();
                        tipsDialog.setTips("你有单据已经开始拣货，是否继续？");
                        tipsDialog.setButnOk("开始拣货");
                        tipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
                            @Override
                            public void onClickButton(int tag) {
                                if (tag == 1) {
                                    presenter.startJh(null);
                                }
                                if (tag == -1)
                                    presenter.getMaxLzshl();
                            }
                        });
                        break;
                }
                break;
        }
    }

    @Override
    public void error(int tag, String error) {
        ShowUtils.showToast(error);
        // Every error shows a toast, but only tag 0 replaces the content with an empty view whose
        // retry calls getMaxLzshl.
        if (tag == Tag.GET_DATA)
            msvLzshl.showEmpty(R.mipmap.no_message, "加载失败", "点击重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.getMaxLzshl();
                }
            });
    }

    @Override
    public void start() {
        showLoadingDialog();
    }

    @Override
    public void end() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database helper and drops the dialog so that no window outlives the
        // activity.
        if (dbHelper != null)
            dbHelper.destory();
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
    }
}
