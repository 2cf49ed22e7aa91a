/*
 * Shows debug output and a custom centred toast. Both the toast inflation and the Toast itself use
 * AppManager.activity as their context.
 */
package tpl.com.pbjh.utils;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import tpl.com.pbjh.R;

public class ShowUtils {
    public static void showLog(String title) {
        // Every message is logged at error level under one fixed tag.
        Log.e("zzsk", title);
    }

    /**
     * 默认居中显示
     */
    public static void showToast(String title) {
        // Any exception, including one caused by a null AppManager.activity or a missing layout
        // view, is swallowed, and no toast appears.
        try {
            // A null message is shown as the literal text "null" instead of failing.
            if (title == null) {
                title = "null";
            }

            View view = LayoutInflater.from(AppManager.activity).inflate(R.layout.toast_layout, null);

            LinearLayout toastLinear = (LinearLayout) view.findViewById(R.id.toast_linear);
            // The toast content is forced to a 180 by 180 dp square, converted to pixels with
            // DensityUtil.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtil.dp2px(180), DensityUtil.dp2px(180));
            toastLinear.setLayoutParams(layoutParams);
            TextView textView = (TextView) (view.findViewById(R.id.tv_title));
            textView.setText(title);
            Toast toast = new Toast(AppManager.activity);
            toast.setDuration(Toast.LENGTH_SHORT);
            // Zero x and y offsets keep the toast exactly centred on screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
        }
    }
}
