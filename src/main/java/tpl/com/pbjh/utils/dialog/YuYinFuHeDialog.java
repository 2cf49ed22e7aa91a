/*
 * Shows one item's details (product name, document number, unit name, location, spec, maker,
 * quantity, batch number and measure spec) in a dialog, with an edit box for a scanned basket
 * code. The view fields are filled by ButterKnife in onCreate, so nothing can touch them until the
 * dialog has been shown once; setShowContext handles this by calling show() before it fills the
 * labels. The host registers three OnClicks callbacks for cancel, OK and change-quantity, while
 * the close icon simply dismisses. Afterwards the host reads the scan with getLanzi, or works on
 * the quantity label and the edit box directly.
 */
package tpl.com.pbjh.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import tpl.com.pbjh.R;
import tpl.com.pbjh.bean.AskTeskBean;
import tpl.com.pbjh.interfaces.OnClicks;

public class YuYinFuHeDialog extends Dialog {

    private Context mContext;

    @InjectView(R.id.iv_dialog_fuhe_cancle)
    ImageButton ivDialogFuheCancle;
    @InjectView(R.id.tv_dialog_fuhe_spmc)
    TextView tvDialogFuheSpmc;
    @InjectView(R.id.tv_dialog_fuhe_erpdj)
    TextView tvDialogFuheErpdj;
    @InjectView(R.id.tv_dialog_fuhe_dwmc)
    TextView tvDialogFuheDwmc;
    @InjectView(R.id.tv_dialog_fuhe_fhtzcw)
    TextView tvDialogFuheFhtzcw;
    @InjectView(R.id.tv_dialog_fuhe_spgg)
    TextView tvDialogFuheSpgg;
    @InjectView(R.id.tv_dialog_fuhe_sccj)
    TextView tvDialogFuheSccj;
    @InjectView(R.id.tv_dialog_fuhe_spsl)
    TextView tvDialogFuheSpsl;
    @InjectView(R.id.tv_dialog_fuhe_xgsl)
    TextView tvDialogFuheXgsl;
    @InjectView(R.id.tv_dialog_fuhe_ph)
    TextView tvDialogFuhePh;
    @InjectView(R.id.tv_dialog_fuhe_jlgg)
    TextView tvDialogFuheJlgg;
    @InjectView(R.id.et_scan_lz)
    EditText etScanLz;
    @InjectView(R.id.ll_scan_lz)
    LinearLayout llScanLz;
    @InjectView(R.id.view)
    View view;
    @InjectView(R.id.tv_dialog_fuhe_cancle)
    TextView tvDialogFuheCancle;
    @InjectView(R.id.tv_dialog_fuhe_ok)
    TextView tvDialogFuheOk;
    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * The last bean passed to setShowContext; it is replaced on each call.
     */
    private AskTeskBean mBean;
    /**
     * These three callbacks must be set before their buttons can be tapped, because onViewClicked
     * calls them with no null check.
     */
    private OnClicks mOnOkClicks;
    private OnClicks mCancleOnclick;
    private OnClicks mUpdateOnClick;

    public YuYinFuHeDialog(@NonNull Context context, int themeId) {
        super(context, themeId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yuyin_fuhe);
        // Must come after setContentView, since injection looks up every field by id in that
        // layout and attaches the click listeners.
        ButterKnife.inject(this);
    }

    // 获取扫描框中输入的篮子
    public String getLanzi() {
        // Surrounding whitespace is trimmed, so a scan read as " A12\n" returns "A12". This only
        // works once the dialog has been created.
        return etScanLz.getText().toString().trim();
    }

    // 获取数量控件
    public TextView getTvShl() {
        // Returns the quantity label, or null before onCreate has run or after the views are
        // reset.
        return tvDialogFuheSpsl;
    }

    // 获取扫描框
    public EditText getEdText() {
        return etScanLz;
    }

    public void setOnOkClicks(OnClicks onOkClicks) {
        this.mOnOkClicks = onOkClicks;
    }

    public void setCancleOnclick(OnClicks cancleOnclick) {
        this.mCancleOnclick = cancleOnclick;
    }

    public void setUpdateShlClick(OnClicks updateShlClick) {
        this.mUpdateOnClick = updateShlClick;
    }

    public void setShowContext(AskTeskBean bean) {
        // show() has to come first: on the first call it triggers onCreate, which injects the
        // views the following setText calls need.
        show();
        this.mBean = bean;
        tvDialogFuheSpmc.setText("商品名称：" + mBean.getSpmc());
        tvDialogFuheErpdj.setText("单据编号：" + mBean.getDjbh());
        tvDialogFuheDwmc.setText("单位名称：" + mBean.getDwmc());
        tvDialogFuheFhtzcw.setText("位置：" + mBean.getLanzi());
        tvDialogFuheSpgg.setText("商品规格：" + mBean.getSpgg());
        tvDialogFuheSccj.setText("生产厂家：" + mBean.getSccj());
        tvDialogFuheSpsl.setText("数量" + mBean.getShl());
        tvDialogFuhePh.setText("批号：" + mBean.getPihao());
        tvDialogFuheJlgg.setText("计量规格：" + mBean.getJlgg());
        // Clears the previous scan and focuses the box, so the next basket scan lands there with
        // the keyboard's action set to Done.
        etScanLz.setText("");
        etScanLz.requestFocus();
        etScanLz.setFocusable(true);
        etScanLz.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @OnClick({R.id.iv_dialog_fuhe_cancle, R.id.tv_dialog_fuhe_cancle, R.id.tv_dialog_fuhe_ok, R.id.tv_dialog_fuhe_xgsl})
    public void onViewClicked(View view) {
        // The close icon dismisses the dialog itself, while the other three buttons only call
        // their callbacks, which leaves dismissing to the host.
        switch (view.getId()) {
            case R.id.iv_dialog_fuhe_cancle:
                dismiss();
                break;
            case R.id.tv_dialog_fuhe_cancle:
                mCancleOnclick.OnClicked();
                break;
            case R.id.tv_dialog_fuhe_ok:
                mOnOkClicks.OnClicked();
                break;
            case R.id.tv_dialog_fuhe_xgsl:
                mUpdateOnClick.OnClicked();
                break;
        }
    }
}
