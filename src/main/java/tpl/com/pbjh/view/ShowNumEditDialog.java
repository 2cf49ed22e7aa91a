/*
 * A dialog for entering a quantity. setNum supplies the starting value and the callback and should
 * come before show so that onCreate can fill the field. The confirm button and the Enter key both
 * run resetNum. Without a hint, the text must parse as an int and is returned through returnNum;
 * with a hint, any text is returned through returnVar. The soft keyboard is closed when the dialog
 * shows and when it is dismissed.
 */
package tpl.com.pbjh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import tpl.com.pbjh.R;
import tpl.com.pbjh.utils.SoftUtlils;

/**
 * 输入数量的弹框
 */
public class ShowNumEditDialog extends Dialog {
    private String mTitle;
    private String mNum;
    private TextView tvTitle;
    private EditText etNum;
    private ImageView ivClose;
    private Button btnConfirm;
    private OnObtainQuantityListener onObtainQuantityListener;
    private Activity self;
    private String mHintText;


    public ShowNumEditDialog(Activity context) {
        super(context, R.style.MyDialog);
        // The Activity is kept for the keyboard helper calls and for the error toast.
        this.self = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_num_edit);
        etNum = findViewById(R.id.et_editnum);
        tvTitle = findViewById(R.id.tvTitle);
        btnConfirm = findViewById(R.id.btn_confirm);
        ivClose = findViewById(R.id.ivClose);
        // The keyboard is closed on dismiss as well as on show, so it does not stay open over the
        // Activity.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoftUtlils.closeJianPan(self, etNum);
            }
        });
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                SoftUtlils.closeJianPan(self, etNum);

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        SoftUtlils.onEnterListener(etNum, new SoftUtlils.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                resetNum();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetNum();
            }
        });
        etNum.setText(String.valueOf(mNum));
        // Selecting everything lets the user's first keystroke replace the preset number.
        etNum.selectAll();
        tvTitle.setText(mTitle);
        // When a hint is set, the preset text is cleared so the hint is visible instead.
        if (mHintText != null) {
            etNum.setHint(mHintText);
            etNum.setText("");//第一次进来要如果有提示语 数据要置空
        }
    }

    /**
     * 处理数量
     */
    private void resetNum() {
        // Example: "12" parses to 12, goes to returnNum and closes the dialog; "abc" or "" throws
        // NumberFormatException, which clears the field, shows a toast and keeps the dialog open.
        if (mHintText == null) {
            try {
                int count = Integer.parseInt(etNum.getText().toString());
                onObtainQuantityListener.returnNum(etNum, count);
                dismiss();
            } catch (NumberFormatException e) {
                // The typed text is quoted from the field, not cut out of the platform's message.
                String error = "\"" + etNum.getText().toString() + "\"";
                etNum.setText("");
                Toast.makeText(self, (error + "是错误的数字，修改失败"), Toast.LENGTH_SHORT).show();
            }
        } else {
            // In hint mode the text is passed on unchecked, so even an empty string reaches
            // returnVar.
            onObtainQuantityListener.returnVar(etNum, etNum.getText().toString());
            dismiss();
        }
    }

    public void setTitle(String title) {
        // Before onCreate this only stores the title, and onCreate applies it; afterwards it also
        // makes the title visible and sets it.
        mTitle = title;
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        }
    }

    /**
     * 设置数量和回调
     */
    public void setNum(String num, OnObtainQuantityListener onObtainQuantityListener) {
        // The callback and value are stored for onCreate; if the views already exist, the field is
        // updated and selected at once.
        this.onObtainQuantityListener = onObtainQuantityListener;
        mNum = num;
        if (etNum != null) {
            etNum.setText(String.valueOf(mNum));
            etNum.selectAll();
        }
    }

    public interface OnObtainQuantityListener {
        void returnNum(EditText et, int count);

        void returnVar(EditText et, String name);
    }
}
