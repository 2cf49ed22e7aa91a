/*
 * Lets the user bind an lzh to each BindLzhEntity from the launching intent, shown three per row
 * in a grid, and then starts picking for the ddjhdjbh document. An adapter click checks the entry
 * locally, then asks NewDdjhPresenter to check it. The presenter's replies come back to getData by
 * tag, which moves focus to the next unbound entry or back to the same one. mNextPosition is the
 * cursor shared by click, getData and the focus helpers. Once every entry is bound, the start
 * button either offers cached rows from DbHelper or asks the presenter to start. A tag 3 reply
 * caches the returned rows and opens JhActivity.
 */
package tpl.com.pbjh.activity.DdShsxJh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.activity.DdShsxJh.adapter.BindLzAdapter;
import tpl.com.pbjh.activity.DdShsxJh.entity.BindLzhEntity;
import tpl.com.pbjh.activity.DdShsxJh.helper.DbHelper;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.presenter.NewDdjhPresenter;
import tpl.com.pbjh.presenter.Tag;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.SoftUtlils;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;

public class BindLzActivity extends BaseActivity implements AdapterClickListener, TagView {

    @InjectView(R.id.rv_lz)
    RecyclerView rvLz;
    private BindLzAdapter mAdapter;
    private ArrayList<BindLzhEntity> mList = new ArrayList<>();
    /**
     * Index of the entry whose lzh is being checked; -1 until the first adapter click, which
     * nowEditCheck treats as nothing to refocus.
     */
    private int mNextPosition = -1;
    private String mDdjhdjbh = "";
    private NewDdjhPresenter presenter;
    private SettingIpTipsDialog tipsDialog;
    private DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_lz);
        ButterKnife.inject(this);
        mDdjhdjbh = getIntent().getStringExtra("ddjhdjbh");
        setTitle("绑篮子：" + mDdjhdjbh);
        presenter = new NewDdjhPresenter(this);
        tipsDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        dbHelper = DbHelper.initDb(this);
        // Replaces the empty list from the field initialiser with the list serialized in the
        // intent; the adapter and all later code share this instance, so flags set on its entries
        // are what onViewClicked checks.
        mList = (ArrayList<BindLzhEntity>) getIntent().getExtras().getSerializable("data");
        mAdapter = new BindLzAdapter(this, R.layout.item_bind_lz, mList);
        mAdapter.setClickListener(this);
        rvLz.setLayoutManager(new GridLayoutManager(this, 3));
        rvLz.setAdapter(mAdapter);
    }

    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        // Returns at the first entry not marked bound, so the cache prompt and the start request
        // only happen when all entries are bound.
        for (BindLzhEntity bindLzhEntity : mList) {
            if (!bindLzhEntity.isLzhExit()) {
                ShowUtils.showToast("第" + bindLzhEntity.getId() + "个篮子未绑定");
                return;
            }
        }
        // Cached rows let the user resume: tag 1 opens JhActivity with the document number and the
        // basket count (one basket per entry), while tag -1 asks the presenter to start afresh; the
        // cache is replaced only when a tag 3 reply arrives.
        if (dbHelper.hasRwmx(mDdjhdjbh)) {
            tipsDialog.show();
            tipsDialog.setTips("此拣货单据存在缓存，是否使用缓存继续拣货？");
            tipsDialog.setButnOk("使用缓存继续拣货");
            tipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
                @Override
                public void onClickButton(int tag) {
                    if (tag == 1) {
                        startActivity(new Intent(BindLzActivity.this, JhActivity.class).putExtra("ddjhdjbh", mDdjhdjbh).putExtra("lzs", mList.size() + ""));
                        finish();
                    }
                    if (tag == -1) {
                        presenter.startJh(mList);
                    }
                }
            });
        } else {
            presenter.startJh(mList);
        }
    }

    @Override
    public void click(int flag, int position) {
        // Flags 0 and 1 both submit the entry at position; flag 2 only clears its bound flag, so
        // it must pass the check again before starting.
        if (flag == 0 || flag == 1) {
            mNextPosition = position;
            String lzh = mList.get(position).getLzh();
            if (lzh.isEmpty()) {
                ShowUtils.showToast("周转号不能为空");
                return;
            }
            // Compares only against entries already marked bound, so two unconfirmed entries can
            // hold the same value until one of them passes the server check.
            for (BindLzhEntity bean : mList) {
                if (bean.isLzhExit() && lzh.equals(bean.getLzh())) {
                    ShowUtils.showToast("周转号不能重复");
                    nowEditCheck();
                    return;
                }
            }
            // The answer arrives later through getData with tag 0, and mNextPosition set above
            // tells it which entry it concerns.
            presenter.checkLzh(mList.get(position).getLzh());
        } else if (flag == 2) {
            mList.get(position).setLzhExit(false);
        }
    }

    @Override
    public void getData(int tag, JSONObject jsonObject) throws JSONException {
        if (tag == Tag.GET_DATA) {
            // A ts text containing 不存在 counts as a rejection and sends focus back to the same
            // entry; any other text accepts it.
            String ts = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("ts");
            if (ts.contains("不存在")) {
                ShowUtils.showToast(ts);
                nowEditCheck();
            } else {
                nextEditCheck();
            }
        }
        if (tag == Tag.START) {
            String lzs = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).optString("lzs");

            // Old rows for this document are deleted before Msg_info[1] is inserted, so the cache
            // holds only the latest start reply.
            dbHelper.deleteRwmx(mDdjhdjbh);
            dbHelper.insertDdjhRwmx(jsonObject.getJSONArray("Msg_info").getJSONArray(1));

            startActivity(new Intent(this, JhActivity.class).putExtra("ddjhdjbh", mDdjhdjbh).putExtra("lzs", lzs));
            finish();
        }
    }

    /**
     * Refocuses the entry at mNextPosition, selects its text so a new scan overwrites it, and
     * opens the soft keyboard. Views are looked up by list position, as the grid may be scrolled;
     * an entry scrolled out of sight has no view and is left as it is.
     */
    private void nowEditCheck() {
        if (mNextPosition >= 0 && rvLz.getLayoutManager().findViewByPosition(mNextPosition) != null) {
            EditText etLzh = rvLz.getLayoutManager().findViewByPosition(mNextPosition).findViewById(R.id.et_lzh);
            etLzh.setFocusable(true);
            etLzh.requestFocus();
            etLzh.selectAll();
            SoftUtlils.showJianPan(this, etLzh);
        }
    }

    private void nextEditCheck() {
        // Focus goes to the first unbound entry after the current one when it is in sight;
        // entries before it are not revisited.
        for (int i = mNextPosition + 1; i < mList.size(); i++) {
            if (!mList.get(i).isLzhExit()) {
                if (rvLz.getLayoutManager().findViewByPosition(i) == null) {
                    break;
                }
                EditText etLzh = rvLz.getLayoutManager().findViewByPosition(i).findViewById(R.id.et_lzh);
                etLzh.setFocusable(true);
                etLzh.requestFocus();
                etLzh.selectAll();
                SoftUtlils.showJianPan(this, etLzh);
                break;
            }
        }
        // Locks the accepted entry: its button text becomes 重扫 with an orange background, and its
        // input is disabled. An entry out of sight gets the same look from the adapter when it
        // is bound again, since it is marked bound below.
        if (mNextPosition >= 0 && rvLz.getLayoutManager().findViewByPosition(mNextPosition) != null) {
            TextView tvSure = rvLz.getLayoutManager().findViewByPosition(mNextPosition).findViewById(R.id.tv_sure);
            tvSure.setText("重扫");
            tvSure.setBackgroundResource(R.drawable.dra_sx_orange_jb_radio_4);
            rvLz.getLayoutManager().findViewByPosition(mNextPosition).findViewById(R.id.et_lzh).setEnabled(false);
        }
        // The entry is marked bound only after its view is updated; isAllBind then decides whether
        // to hide the keyboard, since no entry is left to type into.
        mList.get(mNextPosition).setLzhExit(true);
        if (isAllBind() && rvLz.getLayoutManager().findViewByPosition(mNextPosition) != null) {
            EditText etLzh = rvLz.getLayoutManager().findViewByPosition(mNextPosition).findViewById(R.id.et_lzh);
            SoftUtlils.closeJianPan(this, etLzh);
        }
    }

    @Override
    public void error(int tag, String error) {
        ShowUtils.showToast(error);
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
        // Releases the DbHelper from onCreate; the null check covers the case where onCreate never
        // assigned it.
        if (dbHelper != null) {
            dbHelper.destory();
        }
    }

    /**
     * Also returns true for an empty list, since the loop then finds no unbound entry.
     */
    private Boolean isAllBind() {
        for (BindLzhEntity bindLzhEntity : mList) {
            if (!bindLzhEntity.isLzhExit()) {
                return false;
            }
        }
        return true;
    }
}
