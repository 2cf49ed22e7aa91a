/*
 * Lets the user pick a reading text size by dragging a slider, and previews that size on a sample
 * TextView. onCreate inflates the layout and binds the views through ButterKnife. initView then
 * loads the stored size under key "mSize" and gives the slider the screen width. onTouch turns
 * down, move and up events on the slider into slider calls, and mChangeFont carries the drag state
 * from one event to the next. On release or cancel the snapped size is applied to the preview, and
 * the save clicks write mSize back through SPUtils.
 */
package tpl.com.pbjh.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import tpl.com.pbjh.R;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.view.SliderFont;

public class SettingActivity extends BaseActivity implements View.OnTouchListener {


    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.slider)
    SliderFont slider;
    @InjectView(R.id.text)
    TextView text;
    @InjectView(R.id.linearLayout)
    LinearLayout linearLayout;
    @InjectView(R.id.tv_textsize)
    TextView tvTextsize;

    /**
     * Size currently previewed; it reaches storage only through the save clicks in onViewClicked.
     */
    private float mSize;
    private float mLastX;
    /**
     * Set when a press lands inside the vertical band of linearLayout and kept until ACTION_UP, so
     * later moves are still followed after the finger leaves the band.
     */
    private boolean mChangeFont = false;
    private int mFontIndex;
    private int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        initView();

    }

    private void initView() {

        tvRight.setText("保存");
        titlebarTitle.setText("设置字体");

        // 18 is passed as the fallback here, while SettingTextActivity reads the same key with 22.
        mSize = SPUtils.getInstance().getFloat("mSize", 18);

        // 获取屏幕的宽度
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        slider.setParentWidth(mScreenWidth);
        slider.setOnTouchListener(this);

        text.setTextSize(mSize);
    }



    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();


        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves also count up to 30 pixels below the band, or anywhere once a drag is under
            // way; for example, mLastX 100 and x 130 shift the slider by 30.
            if ((y > linearLayout.getY() && y < linearLayout.getY()
                    + linearLayout.getHeight() + 30) || mChangeFont) {
                mChangeFont = true;
                float s1 = x - mLastX;
                slider.move(s1);
                mLastX = x;
                slider.invalidate();
            }

        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Every gesture starts its moves from its own press, in the band or not.
            mLastX = x;
            if (y > linearLayout.getY() && y < linearLayout.getY() + linearLayout.getHeight()) {
                mChangeFont = true;
                slider.setCenter(x);
                slider.invalidate();
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mChangeFont) {
                // Snaps the slider to a stop and returns its index, which getFontSize turns into
                // the size applied to the preview.
                mFontIndex = slider.adJustCenter(x);
                mSize = slider.getFontSize(mFontIndex);
                text.setTextSize(mSize);
                mLastX = x;
            }
            // Cleared on every release or cancel, so the next gesture must start inside the band
            // again.
            mChangeFont = false;
        }
        // Returning true consumes every event, so the slider keeps receiving the rest of the
        // gesture after the press.
        return true;
    }






    @OnClick({R.id.titlebar_back, R.id.tv_textsize, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_textsize:
                // Saves without closing the screen; the back button closes it without saving.
                SPUtils.getInstance().save("mSize",mSize);
                break;
            case R.id.ll_right:
                SPUtils.getInstance().save("mSize",mSize);
                finish();
                break;
        }
    }
}
