/*
 * A dialog that shows one error message with a confirm button. Callers show() it first and then
 * set the text with setError. The confirm button dismisses it, unless a caller hands its own
 * listener to setOnClickError.
 */
package tpl.com.pbjh.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import tpl.com.pbjh.R;

public class ErrorDialog extends Dialog {
    private TextView tvError;
    private TextView tvSure;
    private String error = "";
    private View.OnClickListener onClickError;

    public ErrorDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error);
        setCanceledOnTouchOutside(false);
        tvError = (TextView) findViewById(R.id.tv_error);
        tvSure = (TextView) findViewById(R.id.tv_error_sure);
        tvError.setText(error);
        setOnClickError(onClickError);
    }

    public void setError(String error) {
        this.error = error;
        if (tvError != null) {
            tvError.setText(error);
        }
    }

    public void setOnClickError(View.OnClickListener listener) {
        onClickError = listener;
        if (tvSure != null) {
            tvSure.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
