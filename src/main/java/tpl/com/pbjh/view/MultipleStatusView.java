/*
 * A FrameLayout that wraps the content children given in XML and can swap them for a status view.
 * showContent shows the children again. showEmpty and showError hide them and show, in their
 * place, a centred column with an optional image, the message and an optional retry button. The
 * column is built in code the first time it is needed and reused afterwards.
 */
package tpl.com.pbjh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MultipleStatusView extends FrameLayout {
    private LinearLayout mStatusView;
    private ImageView mStatusImage;
    private TextView mStatusText;
    private Button mStatusButton;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        setContentVisibility(View.VISIBLE);
        if (mStatusView != null) {
            mStatusView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空视图，只有提示文字
     */
    public void showEmpty(String msg) {
        showStatus(0, msg, null, null, Color.GRAY);
    }

    /**
     * 显示空视图，图片在文字上方；drawableRes 为 0 时不显示图片
     */
    public void showEmpty(int drawableRes, String msg) {
        showStatus(drawableRes, msg, null, null, Color.GRAY);
    }

    /**
     * 显示空视图和一个按钮，点击按钮时调用 listener（例如重新加载）
     */
    public void showEmpty(int drawableRes, String msg, String retryText, View.OnClickListener listener) {
        showStatus(drawableRes, msg, retryText, listener, Color.GRAY);
    }

    /**
     * 显示错误视图，提示文字为红色
     */
    public void showError(String msg) {
        showStatus(0, msg, null, null, Color.RED);
    }

    private void showStatus(int drawableRes, String msg, String retryText, View.OnClickListener listener, int textColor) {
        if (mStatusView == null) {
            buildStatusView();
        }
        // The image and the button appear only when the caller supplies them.
        if (drawableRes != 0) {
            mStatusImage.setImageResource(drawableRes);
            mStatusImage.setVisibility(View.VISIBLE);
        } else {
            mStatusImage.setVisibility(View.GONE);
        }
        mStatusText.setText(msg);
        mStatusText.setTextColor(textColor);
        if (retryText != null && !retryText.isEmpty()) {
            mStatusButton.setText(retryText);
            mStatusButton.setOnClickListener(listener);
            mStatusButton.setVisibility(View.VISIBLE);
        } else {
            mStatusButton.setOnClickListener(null);
            mStatusButton.setVisibility(View.GONE);
        }
        setContentVisibility(View.GONE);
        mStatusView.setVisibility(View.VISIBLE);
    }

    /**
     * Every child except the status column counts as content.
     */
    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mStatusView) {
                child.setVisibility(visibility);
            }
        }
    }

    private void buildStatusView() {
        Context context = getContext();
        int padding = dp2px(10);
        mStatusView = new LinearLayout(context);
        mStatusView.setOrientation(LinearLayout.VERTICAL);
        mStatusView.setGravity(Gravity.CENTER);
        mStatusView.setPadding(padding, padding, padding, padding);

        mStatusImage = new ImageView(context);
        mStatusView.addView(mStatusImage, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mStatusText = new TextView(context);
        mStatusText.setGravity(Gravity.CENTER);
        mStatusText.setTextSize(16);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = padding;
        mStatusView.addView(mStatusText, textParams);

        mStatusButton = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        mStatusView.addView(mStatusButton, buttonParams);

        addView(mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
