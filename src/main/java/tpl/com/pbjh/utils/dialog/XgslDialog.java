/*
 * Dialog with a previous-quantity label and an edit field for a new value. When created, it
 * focuses the field and raises the keyboard. The close icon hides the keyboard and dismisses. The
 * ok button hides the keyboard and calls onClicks.OnClicked but does not dismiss, so closing and
 * reading getNewShl are left to the callback.
 */
package tpl.com.pbjh.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tpl.com.pbjh.R;
import tpl.com.pbjh.interfaces.OnClicks;
import tpl.com.pbjh.utils.SoftUtlils;

/***
 * 修改数量的dialog
 */
public class XgslDialog extends Dialog {

    private ImageView btnCanle;
    private EditText newShl;
    private TextView pastShl;

    private Button btnOk;

    private OnClicks onClicks;

    /**
     * Kept for the keyboard helper calls, which take the context and the edit field.
     */
    private Context mContext;

    public XgslDialog(@NonNull Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_num);
        btnCanle = (ImageView) findViewById(R.id.dialog_updatenum_delete);
        pastShl = (TextView) findViewById(R.id.dialog_updatenum_kl);
        newShl = (EditText) findViewById(R.id.dialog_updatenum_num);
        btnCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftUtlils.closeJianPan(mContext, newShl);
                dismiss();
            }
        });
        btnOk = (Button) findViewById(R.id.dialog_updatenum_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftUtlils.closeJianPan(mContext, newShl);
                // setOnClicks must be called before ok is tapped; this handler leaves the dialog
                // open.
                onClicks.OnClicked();
            }
        });
        // Focus is requested before showing the keyboard so that it targets this field.
        newShl.setFocusable(true);
        newShl.requestFocus();
        SoftUtlils.showJianPan(mContext, newShl);
    }


    public void setOnClicks(OnClicks onClicks) {
        this.onClicks = onClicks;
    }

    /**
     * The views are assigned only in onCreate, so this method and the getters work only after the
     * dialog has been created.
     */
    public void setPastShl(String past) {
        pastShl.setText(past);
    }

    public void setNewShl() {
        newShl.setText("");
    }

    public String getPastShl() {
        return pastShl.getText().toString().trim();
    }

    /**
     * Returns the typed text with surrounding whitespace trimmed, or an empty string if nothing
     * was entered.
     */
    public String getNewShl() {
        return newShl.getText().toString().trim();
    }
}
