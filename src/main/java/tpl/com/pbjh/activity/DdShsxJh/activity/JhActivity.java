/*
 * Drives a picking screen for the document number passed in the Intent. The presenter's channel
 * list (tag 5) must arrive first, since only then does initRwmx load task rows from DbHelper and
 * show the first unfinished one. Each row owns LzhEntity items in a two-column grid, and selecting
 * one (lzChange) fills the quantity fields, highlights matching channels and focuses the scan box.
 * A confirmation by button, or by Enter once the scanned shelf text matches, calls presenter.save.
 * Its tag 1 callback marks the item done and, after a 500 ms Handler delay, advances to the next
 * pending item or row, or opens the submit dialog.
 */
package tpl.com.pbjh.activity.DdShsxJh.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.activity.DdShsxJh.adapter.SelectLzZzxAdapter;
import tpl.com.pbjh.activity.DdShsxJh.adapter.TdylAdapter;
import tpl.com.pbjh.activity.DdShsxJh.entity.FhtEntity;
import tpl.com.pbjh.activity.DdShsxJh.entity.LzhEntity;
import tpl.com.pbjh.activity.DdShsxJh.entity.RwMxEntity;
import tpl.com.pbjh.activity.DdShsxJh.helper.DbHelper;
import tpl.com.pbjh.activity.DdShsxJh.helper.JhHelper;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.interfaces.OnClicks;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.presenter.NewDdjhPresenter;
import tpl.com.pbjh.presenter.Tag;
import tpl.com.pbjh.utils.DecimalUtil;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.SoftUtlils;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.utils.dialog.SmarTableDialog;
import tpl.com.pbjh.utils.dialog.XgslDialog;
import tpl.com.pbjh.view.MultipleStatusView;

public class JhActivity extends BaseActivity implements AdapterClickListener, TagView {

    @InjectView(R.id.tv_back)
    TextView tvBack;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_lzh)
    TextView tvLzh;
    @InjectView(R.id.tv_zhzhx)
    TextView tvZhzhx;
    @InjectView(R.id.tv_jwh)
    TextView tvJwh;
    @InjectView(R.id.tv_shl)
    TextView tvShl;
    @InjectView(R.id.tv_spmch)
    TextView tvSpmch;
    @InjectView(R.id.tv_gg)
    TextView tvGg;
    @InjectView(R.id.tv_ph)
    TextView tvPh;
    @InjectView(R.id.tv_zbz)
    TextView tvZbz;
    @InjectView(R.id.tv_zbzshl)
    TextView tvZbzshl;
    @InjectView(R.id.tv_cj)
    TextView tvCj;
    @InjectView(R.id.tv_last)
    TextView tvLast;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    @InjectView(R.id.tv_desc)
    TextView tvDesc;
    @InjectView(R.id.tv_tj)
    TextView tvTj;
    @InjectView(R.id.rv_lzh)
    RecyclerView rvLzh;
    @InjectView(R.id.tv_other)
    TextView tvOther;
    @InjectView(R.id.tv_kpdw)
    TextView tvKpdw;
    @InjectView(R.id.msv_rwmx)
    MultipleStatusView msvRwmx;
    @InjectView(R.id.et_scan)
    EditText etScan;
    @InjectView(R.id.iv_jhwc)
    ImageView ivJhwc;
    @InjectView(R.id.rv_tdyl)
    RecyclerView rvTdyl;
    @InjectView(R.id.ll_jyjwh)
    LinearLayout llJyJwh;
    private DbHelper dbHelper;
    private SettingIpTipsDialog tipsDialog;
    private SelectLzZzxAdapter mAdapter;
    private TdylAdapter mTdAdapter;
    private XgslDialog mXgslDialog;
    /**
     * Task rows for mDdjhdjbh in the current sort order; mPosition indexes into this list.
     */
    private ArrayList<RwMxEntity> mList = new ArrayList<>();
    /**
     * Items of the row at mPosition, rebuilt by fillGoods; mAdapter was built over this same
     * instance, so it is only ever cleared and refilled, never replaced.
     */
    private ArrayList<LzhEntity> lList = new ArrayList<>();
    /**
     * Channel entries from the tag 5 response; each entry's getLzh holds the channel text, which
     * is matched by substring against a row's getJwh.
     */
    private ArrayList<LzhEntity> tdList = new ArrayList<>();
    /**
     * The selected item that save, editNum and the quantity dialog all act on; it stays null until
     * checkLzh or a click selects an item.
     */
    private LzhEntity mLzhs;
    private NewDdjhPresenter presenter;
    private String mDdjhdjbh = "";
    private int mPosition = 0;
    /**
     * New quantity kept from the moment editNum is sent, so the tag 2 callback can store it once
     * the presenter reports success.
     */
    private String mXgshl = "";
    /**
     * Passed to JhHelper.getLzhs when a row's items are built.
     */
    private int maxLzs = 0;
    /**
     * Set once the submit dialog has been shown; after that, every channel tap shows it again.
     */
    private boolean isJhwc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jh);
        ButterKnife.inject(this);
        // This number keys every DbHelper lookup, the title and the final tjRw submit.
        mDdjhdjbh = getIntent().getStringExtra("ddjhdjbh");
        try {
            // Integer.parseInt throws NumberFormatException on null as well as on text such as
            // "abc", so a missing extra also falls back to 10.
            maxLzs = Integer.parseInt(getIntent().getStringExtra("lzs"));
        } catch (NumberFormatException e) {
            maxLzs = 10;
        }
        setTitle("拣货单据编号：" + mDdjhdjbh);
        dbHelper = DbHelper.initDb(this);
        presenter = new NewDdjhPresenter(this);
        tvBack.setText(SPUtils.getDzyName());
        tipsDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        tvRight.setText("序号：0/0");
        mAdapter = new SelectLzZzxAdapter(this, R.layout.item_select_lz_zzx, lList);
        mAdapter.setClickListener(this);
        rvLzh.setLayoutManager(new GridLayoutManager(this, 2));
        rvLzh.setAdapter(mAdapter);
        mTdAdapter = new TdylAdapter(this, R.layout.item_jh_tdyl, tdList);
        mTdAdapter.setClickListener(this);
        rvTdyl.setLayoutManager(new GridLayoutManager(this, 1));
        rvTdyl.setAdapter(mTdAdapter);
        mXgslDialog = new XgslDialog(this, R.style.MyDialog);
        // The dialog's confirm sends the new quantity together with the old mLzhs.getShl(); local
        // state changes only later, in getData tag 2.
        mXgslDialog.setOnClicks(new OnClicks() {
            @Override
            public void OnClicked() {
                mXgshl = mXgslDialog.getNewShl();
                RwMxEntity mxEntity = mList.get(mPosition);
                presenter.editNum(mxEntity.getSpid(), mxEntity.getDjbh(),
                        mLzhs.getDjsn(), mLzhs.getShl(), mXgslDialog.getNewShl());
            }
        });
        // Enter in the scan box runs mxJhwc(true), which requires the typed text to equal the
        // shown shelf value; the button path passes false and skips that check.
        SoftUtlils.onEnterListener(etScan, new SoftUtlils.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                mxJhwc(true);
            }
        });
        // Task rows are not loaded here: getRwmx takes tdList, so initRwmx waits for the channel
        // list in getData tag 5.
        presenter.getTdyl();
    }

    /**
     * Loads rows once tdList exists, resumes at the first unfinished row and shows it.
     */
    private void initRwmx() {
        mList.addAll(dbHelper.getRwmx(mDdjhdjbh, tdList));
        if (mList.size() == 0) {
            msvRwmx.showEmpty("单据异常：没有任务明细");
        } else {
            msvRwmx.showContent();
        }
        // getNextPosition gives -1 when every row is done; the index is then bumped to 0 so
        // fillGoods has a valid row, and the submit dialog opens at once.
        mPosition = getNextPosition();// 断点接力
        if (mPosition == -1) {
            mPosition++;
            showRwjhwcDialog();
        }
        // A toast appears only when resuming past row 0; resuming at index 3 shows 4, matching the
        // one-based number in the header.
        if (mPosition != 0) {
            ShowUtils.showToast("自动跳转至未拣序号：" + (mPosition + 1));
        }
        fillGoods();
    }

    /**
     * 获取任务明细中下一个应该拣货的序号，全部完成返回 -1
     */
    private int getNextPosition() {
        // An item counts as pending only if isCanCheck is true and isJhwc is false; items that
        // cannot be checked never hold a row back.
        for (int i = 0; i < mList.size(); i++) {
            for (LzhEntity lzhEntity : mList.get(i).getLzhs()) {
                if (lzhEntity.isCanCheck() && !lzhEntity.isJhwc()) {
                    ShowUtils.showLog("返回位置" + i);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取指定通道中下一个应该拣货的序号，该通道都已拣完则返回该通道的第一个序号
     */
    private int getTdNextPosition(String td) {
        int first_position = -1;
        for (int i = 0; i < mList.size(); i++) {
            // The match is a substring test on getJwh, the same test checkTd uses to highlight a
            // channel.
            if (mList.get(i).getJwh().contains(td)) {
                if (first_position == -1) {
                    first_position = i;
                }
                for (LzhEntity lzhEntity : mList.get(i).getLzhs()) {
                    if (lzhEntity.isCanCheck() && !lzhEntity.isJhwc()) {
                        ShowUtils.showLog("返回位置" + i);
                        return i;
                    }
                }
            }
        }
        // When every matching row is done, the channel's first row is returned so its rows can
        // still be browsed; with no matching row the current row is kept, so the screen and the
        // row the buttons act on stay as they were.
        return first_position == -1 ? mPosition : first_position;
    }

    /**
     * 填充明细信息
     */
    private void fillGoods() {
        // Out-of-range positions, including -1 and any index into an empty mList, leave the screen
        // as it was.
        if (mPosition >= 0 && mPosition < mList.size()) {
            RwMxEntity mxEntity = mList.get(mPosition);
            // 填充蓝子号信息到列表中
            lList.clear();
            lList.addAll(JhHelper.getLzhs(mxEntity, maxLzs));
            llJyJwh.setVisibility(mxEntity.isScanJwh() ? View.VISIBLE : View.GONE);
            // checkLzh sets the check flags before notifyDataSetChanged, so the grid draws the new
            // selection in a single pass.
            checkLzh();
            mAdapter.notifyDataSetChanged();
            tvKpdw.setText(mxEntity.getDwmch());
            tvJwh.setText(mxEntity.getJwh());
            tvSpmch.setText(mxEntity.getSpmch());
            tvGg.setText(mxEntity.getShpgg());
            tvPh.setText(mxEntity.getPihao());
            tvZbz.setText(mxEntity.getZbz());
            tvCj.setText(mxEntity.getShengccj());
            tvOther.setText(mxEntity.getOtherMag());
            etScan.setText("");
            tvRight.setText("序号：" + (mPosition + 1) + "/" + mList.size());
            // Navigation follows the bounds: with 5 rows at index 4, previous stays enabled and
            // next is disabled.
            tvLast.setEnabled(mPosition > 0);
            tvNext.setEnabled(mPosition + 1 < mList.size());
        }
    }

    /**
     * 设置通道选择状态
     */
    private void checkTd() {
        // Checks every channel whose getLzh text occurs in the row's getJwh; position ends at the
        // last match, or 0 when none match, and the list scrolls there.
        RwMxEntity mxEntity = mList.get(mPosition);
        int position = 0;
        for (int i = 0; i < tdList.size(); i++) {
            LzhEntity td = tdList.get(i);
            if (mxEntity.getJwh().contains(td.getLzh())) {
                td.setCheck(true);
                position = i;
            } else
                td.setCheck(false);
        }
        mTdAdapter.notifyDataSetChanged();
        rvTdyl.scrollToPosition(position);
    }

    /**
     * 遍历是否有未选择的项，有则定位，没有则选择第一项
     */
    private void checkLzh() {
        // lzAllSucess also clears every item's check flag, so at most one item is checked after
        // this method.
        boolean isAllSelect = lzAllSucess();
        if (isAllSelect) {
            // 全部完成，选择第一个可选项
            for (LzhEntity lzhEntity : lList) {
                if (lzhEntity.isCanCheck()) {
                    lzhEntity.setCheck(true);
                    lzChange(lzhEntity);
                    break;
                }
            }
        } else {
            // 未完成，选择第一个未完成项
            for (LzhEntity lzhEntity : lList) {
                if (lzhEntity.isCanCheck() && !lzhEntity.isJhwc()) {
                    lzhEntity.setCheck(true);
                    lzChange(lzhEntity);
                    break;
                }
            }
        }
    }

    /**
     * 蓝子切换
     */
    private void lzChange(LzhEntity entity) {
        RwMxEntity mxEntity = mList.get(mPosition);
        mLzhs = entity;
        String num;
        // A modified quantity replaces getShl unless it is empty or "0"; for example, shl "12"
        // with xgshl "0" shows 12, and with xgshl "10" shows 10.
        if (entity.getXgshl().isEmpty() || entity.getXgshl().equals("0")) {
            num = entity.getShl();
        } else {
            num = entity.getXgshl();
        }
        tvShl.setText(num + mxEntity.getDw().trim());
        // The shown quantity, taken from the modified value when there is one, is divided by the
        // row's getZbz through DecimalUtil.
        tvZbzshl.setText(DecimalUtil.divide(num, mxEntity.getZbz()));
        tvLzh.setText(entity.getXh() + "号");
        tvZhzhx.setText(entity.getLzh().trim());
        tvTj.setEnabled(!entity.isJhwc());
        tvTj.setText(entity.isJhwc() ? "已拣货" : "拣货确认");
        ivJhwc.setVisibility(entity.isJhwc() ? View.VISIBLE : View.GONE);
        // Running checkTd on every selection keeps the channel highlight in step with the current
        // row.
        checkTd();
        etScan.setFocusable(true);
        etScan.requestFocus();
    }

    @OnClick({R.id.tv_desc, R.id.tv_last, R.id.tv_next, R.id.tv_spbd, R.id.tv_tj, R.id.tv_xgshl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_desc:
                // Resets to index 0 and reloads rows from the database in the other order; the
                // button label records which order the next press will load.
                mPosition = 0;
                mList.clear();
                if (tvDesc.getText().toString().equals("倒序拣货")) {
                    mList.addAll(dbHelper.getRwmxDx(mDdjhdjbh));
                    tvDesc.setText("正序拣货");
                } else {
                    mList.addAll(dbHelper.getRwmx(mDdjhdjbh, tdList));
                    tvDesc.setText("倒序拣货");
                }
                // tdList is reversed on every toggle, so two toggles restore its original order.
                Collections.reverse(tdList);
                fillGoods();
                break;
            case R.id.tv_last:
                if (mPosition > 0) {
                    mPosition--;
                    fillGoods();
                }
                break;
            case R.id.tv_next:
                if (mPosition + 1 < mList.size()) {
                    mPosition++;
                    fillGoods();
                }
                break;
            case R.id.tv_spbd:
                // Uses the current row's spid, pihao and jwh; the reply arrives as tag 6 and is
                // shown in a table dialog.
                presenter.getHwbdjl(mList.get(mPosition).getSpid(), mList.get(mPosition).getPihao(), mList.get(mPosition).getJwh());
                break;
            case R.id.tv_tj:
                // The button path passes false, so no shelf match is needed before saving.
                mxJhwc(false);
                break;
            case R.id.tv_xgshl:
                // The dialog is shown first, then filled with the current item's getShl.
                mXgslDialog.show();
                mXgslDialog.setPastShl(mLzhs.getShl());
                mXgslDialog.setNewShl();
                break;
        }
    }

    @Override
    public void click(int flag, int position) {
        // Flag 0 comes from an item tap in mAdapter and flag 1 from a channel tap in mTdAdapter;
        // both adapters use this activity as their listener.
        switch (flag) {
            case 0:// 蓝子选择事件
                // All flags are cleared so only the tapped item stays checked; lzChange then
                // refreshes the detail fields and channel highlight.
                for (LzhEntity entity : lList) {
                    entity.setCheck(false);
                }
                lList.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();
                lzChange(lList.get(position));
                break;
            case 1:// 通道选择事件
                // Jumps to the channel's first pending row, or to its first row if all of its rows
                // are done.
                mPosition = getTdNextPosition(tdList.get(position).getLzh());
                if (isJhwc) {
                    showRwjhwcDialog();
                }
                fillGoods();
                break;
        }
    }

    /**
     * 单条明细扫描完成
     */
    private void mxJhwc(boolean isCheck) {
        // An item already done does nothing, so a repeated Enter or tap never sends a second save.
        if (mLzhs.isJhwc()) {
            return;
        }
        String jwh = etScan.getText().toString();
        // Only the scan path (isCheck true) requires text that exactly equals tvJwh; on a mismatch
        // the box is cleared so the shelf can be scanned again.
        if (jwh.isEmpty() && isCheck) {
            ShowUtils.showToast("请输入架位号");
            return;
        } else if (!jwh.equals(tvJwh.getText().toString()) && isCheck) {
            etScan.setText("");
            ShowUtils.showToast("架位号不匹配，检查一下吧");
            return;
        }

        RwMxEntity mxEntity = mList.get(mPosition);
        // The result comes back through getData tag 1, where the item is marked done.
        presenter.save(mxEntity.getDjbh(), mLzhs.getDjsn(),
                mxEntity.getSpid(), mxEntity.getJwh(), mxEntity.getPihao(),mLzhs.getXh());
    }

    /**
     * 任务完成提示框
     */
    private void showRwjhwcDialog() {
        // isJhwc is set before showing, so later channel taps reopen this dialog.
        isJhwc = true;
        tipsDialog.show();
        tipsDialog.setTips("拣货已经完成，是否提交任务");
        tipsDialog.setButnOk("提交");
        tipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                // Only tag 1 submits the whole document through presenter.tjRw; any other tag just
                // closes without a call.
                if (tag == 1) {
                    presenter.tjRw(mDdjhdjbh);
                }
            }
        });
    }

    private boolean lzAllSucess() {
        // 蓝子完成判断
        boolean hasN = false;
        // Clears every check flag while counting, which callers rely on before checking one item;
        // an empty lList counts as all done.
        for (LzhEntity entity : lList) {
            entity.setCheck(false);
            if (entity.isCanCheck() && !entity.isJhwc()) {
                hasN = true;
            }
        }
        return !hasN;
    }

    /**
     * 任务是不是都拣货完成了
     */
    private boolean isRwJhwc() {
        return getNextPosition() == -1;
    }

    @Override
    public void getData(int tag, JSONObject data) throws JSONException {
        switch (tag) {
            case Tag.SAVE:// 提交单拣货信息
                // Marks the item done in the database using the shown shelf and batch text, the
                // current row's spid and the item's slot; the item flag, button and channel states
                // then follow.
                dbHelper.updateRwmxOver(true, mDdjhdjbh, tvJwh.getText().toString(),
                        tvPh.getText().toString(), mList.get(mPosition).getSpid(), mLzhs.getXh());
                mLzhs.setJhwc(true);
                tvTj.setEnabled(false);
                tvTj.setText("已拣货");
                // checkTdJhzt recomputes channel states from mList before the channel list
                // redraws.
                dbHelper.checkTdJhzt(tdList, mList);
                mTdAdapter.notifyDataSetChanged();
                showLoadingDialog();
                // The move to the next item is delayed 500 ms behind a loading dialog; mHandler
                // performs it.
                mHandler.sendMessageDelayed(new Message(), 500);
                break;
            case Tag.XGSHL:// 修改拣货数量
                RwMxEntity mxEntity = mList.get(mPosition);
                // Stores the value kept when editNum was sent rather than reading the dialog
                // again.
                mLzhs.setXgshl(mXgshl);
                dbHelper.updateRwmxLzNum(mDdjhdjbh, mxEntity.getJwh(), mxEntity.getPihao(),
                                         mxEntity.getSpid(), mLzhs.getXh(), mLzhs.getLzh(),
                        mLzhs.getXgshl());
                lzChange(mLzhs);
                mXgslDialog.dismiss();
                break;
            case Tag.SUBMIT:// 暂存位信息
                // The payload is the first inner array of Msg_info; an empty array stops here and
                // keeps the local rows and this screen.
                JSONArray array = data.getJSONArray("Msg_info").getJSONArray(0);
                if (array.length() == 0) {
                    ShowUtils.showToast("服务器出错，未返回暂存位信息！");
                    break;
                }
                ArrayList<FhtEntity> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    list.add(new FhtEntity(object.optString("lzxh"),
                                           object.optString("lanzi"),
                                           object.optString("zcwbh")));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", list);
                bundle.putString("ddjhdjbh", mDdjhdjbh);
                // Local rows for the document are deleted before FhtActivity starts with the
                // parsed list and document number, and this screen then finishes.
                dbHelper.deleteRwmx(mDdjhdjbh);
                startActivity(new Intent(this, FhtActivity.class).putExtras(bundle));
                finish();
                break;
            case Tag.TDYL:// 通道列表获取
                // Cleared in place because mTdAdapter holds this list; initRwmx runs only after
                // the new channels are in it.
                tdList.clear();
                JSONArray array1 = data.getJSONArray("Msg_info").getJSONArray(0);
                for (int i = 0; i < array1.length(); i++) {
                    LzhEntity le = new LzhEntity();
                    le.setLzh(array1.getJSONObject(i).optString("tongdao"));
                    tdList.add(le);
                }
                mTdAdapter.notifyDataSetChanged();
                initRwmx();
                break;
            case Tag.HWBDJL:
                // Shows the tag 6 response in a table dialog; its click listener returns false for
                // every click.
                SmarTableDialog.init(this, new SmarTableDialog.MessageClickListener() {
                    @Override
                    public boolean click(int flag, Object obj) {
                        return false;
                    }
                }).setData(data).show();
                break;

        }
    }

    @Override
    public void error(int tag, String error) {
        // Every failure only shows its message; no local state is changed, so a failed save leaves
        // the item pending.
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissLoadingDialog();
            // Once no row has a pending item, the submit dialog replaces any navigation.
            if (isRwJhwc()) {
                showRwjhwcDialog();
            } else {

                boolean allSucess = lzAllSucess();
                if (allSucess) {
                    // On the last row, wraps back to the first pending row earlier in the list;
                    // for example, 5 rows at index 4 with row index 1 pending jumps to 1 and
                    // toasts 2. Elsewhere, tvNext.performClick moves one row on.
                    if (mPosition + 1 == mList.size()) {
                        mPosition = getNextPosition();
                        if (mPosition != 0) {
                            ShowUtils.showToast("自动跳转至未拣序号：" + (mPosition + 1));
                        }
                        fillGoods();
                    } else {
                        tvNext.performClick();
                    }
                } else {
                    // The row still has pending items, so checkLzh selects the first unfinished
                    // one.
                    checkLzh();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
