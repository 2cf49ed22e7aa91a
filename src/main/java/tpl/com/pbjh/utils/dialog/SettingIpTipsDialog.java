/*
 * A confirmation dialog with a tip text, a cancel button and a confirm button. It cannot be closed
 * by touching outside. Both buttons report through the onClicked callback: cancel sends -1 and
 * dismisses, while confirm sends 1 and leaves the dialog open for the caller to handle.
 */
package tpl.com.pbjh.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import tpl.com.pbjh.R;

public class SettingIpTipsDialog extends Dialog {
    @InjectView(R.id.tv_tips)
    TextView tvTips;
    @InjectView(R.id.tv_cancle)
    TextView tvCancle;
    @InjectView(R.id.tv_sure)
    TextView tvSure;

    public SettingIpTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_tips);
        ButterKnife.inject(this);
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Before onCreate has bound tvTips, the text is silently dropped, so call this after show().
     */
    public void setTips(String tips) {
        if (tvTips != null) {
            tvTips.setText(tips);
        }
    }

    /**
     * Has the same rule as setTips: it has no effect until the views are bound.
     */
    public void setButnOk(String okSure) {
        if (tvSure != null) {
            tvSure.setText(okSure);
        }
    }

    private onClicked clicked;

    public void setOnClicked(onClicked clicked) {
        this.clicked = clicked;
    }

    /**
     * The code is -1 for cancel and 1 for confirm.
     */
    public interface onClicked {
        void onClickButton(int code);
    }

    @OnClick({R.id.tv_cancle, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                // The callback is optional. Cancel dismisses whether or not one is set.
                if (clicked != null) {
                    clicked.onClickButton(-1);
                }
                dismiss();
                break;
            // Confirm never dismisses, so the receiver has to close the dialog itself.
            case R.id.tv_sure:
                if (clicked != null) {
                    clicked.onClickButton(1);
                }
                break;
        }
    }
}
