/*
 * A dialog that collects four text entries. Tapping the delete image passes each field to
 * SoftUtlils.closeJianPan and then dismisses the dialog. Tapping OK only forwards to the OnClicks
 * callback, so the caller reads the trimmed values through the getDj methods and decides when to
 * close. Views are looked up in onCreate, so the getters and clearers work only after the dialog
 * has been created.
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

import tpl.com.pbjh.R;
import tpl.com.pbjh.interfaces.OnClicks;
import tpl.com.pbjh.utils.SoftUtlils;

public class DxsdDialog extends Dialog {
    private ImageView btnCanle;
    private Button btnOk;
    /**
     * Kept for the SoftUtlils calls in the click handler and in onCreate.
     */
    private Context mContext;
    private OnClicks onClicks;
    private EditText etDj1;
    private EditText etDj2;
    private EditText etDj3;
    private EditText etDj4;

    public DxsdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dxsd);

        // findViewById returns nothing until setContentView above has inflated the layout.
        btnCanle = (ImageView) findViewById(R.id.dialog_updatenum_delete);
        etDj1 = (EditText) findViewById(R.id.et_dj1);
        etDj2 = (EditText) findViewById(R.id.et_dj2);
        etDj3 = (EditText) findViewById(R.id.et_dj3);
        etDj4 = (EditText) findViewById(R.id.et_dj4);

        btnCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four fields are passed, not just the focused one, so it does not matter
                // which field was last being edited.
                SoftUtlils.closeJianPan(mContext,etDj1);
                SoftUtlils.closeJianPan(mContext,etDj2);
                SoftUtlils.closeJianPan(mContext,etDj3);
                SoftUtlils.closeJianPan(mContext,etDj4);
                dismiss();
            }
        });
        btnOk = (Button) findViewById(R.id.dialog_updatenum_ok);

        // OK does not dismiss, and setOnClicks must have been called before the tap.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClicks.OnClicked();
            }
        });
        // Runs once per creation, on the first field only.
        SoftUtlils.showJianPan(mContext, etDj1);
    }

    public void setOnClicks(OnClicks onClicks) {
        this.onClicks = onClicks;
    }

    /**
     * Clears the field to an empty string; it does not set a value.
     */
    public void setDj1() {
        etDj1.setText("");
    }

    public void setDj2() {
        etDj2.setText("");
    }

    public void setDj3() {
        etDj3.setText("");
    }

    public void setDj4() {
        etDj4.setText("");
    }

    /**
     * Leading and trailing spaces are trimmed, so a field holding "  12 " yields "12".
     */
    public String getDj1() {
        return etDj1.getText().toString().trim();
    }

    public String getDj2() {
        return etDj2.getText().toString().trim();
    }

    public String getDj3() {
        return etDj3.getText().toString().trim();
    }

    public String getDj4() {
        return etDj4.getText().toString().trim();
    }
}
