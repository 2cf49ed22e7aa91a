/*
 * Stand-in for the zloading library (not served here), written for this project from its callers:
 * a plain dialog with a spinner and a hint text instead of the library's animations.
 */
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private Dialog dialog;
    private int color = Color.DKGRAY;
    private String hintText = "";
    private float hintTextSize = 14;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /**
     * The type is ignored in this stub, which always shows a plain spinner, unlike zloading, which
     * draws the chosen animation.
     */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.color = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hintText = text;
        return this;
    }

    public ZLoadingDialog setHintTextSize(float size) {
        hintTextSize = size;
        return this;
    }

    public void show() {
        if (dialog == null) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(40, 40, 40, 40);
            box.setBackgroundColor(Color.WHITE);
            box.addView(new ProgressBar(context));
            TextView hint = new TextView(context);
            hint.setText(hintText);
            hint.setTextColor(color);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
            box.addView(hint);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            dialog.setCancelable(false);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
