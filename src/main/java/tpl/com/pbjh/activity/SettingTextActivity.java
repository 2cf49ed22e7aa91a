/*
 * Lets the user choose a text size from a drop-down list and save it under the same "mSize" key.
 * initView shows the stored size, with 22 as the fallback. initData then builds the list of
 * choices and the popup, whose item clicks update mSize and the label. The save button stores
 * mSize and closes the screen; back closes it without saving.
 */
package tpl.com.pbjh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.dialog.SettingTextPopwindow;

public class SettingTextActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_setting_text)
    TextView tvSettingText;



    /**
     * Overwritten by initView from storage before any click can read it.
     */
    private float mSize = 22;
    private List<Float> mList = new ArrayList<>();
    private SettingTextPopwindow mSettingTextPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_text);
        ButterKnife.inject(this);
        initView();
        initData();
    }

    private void initData() {
        mList.clear();
        // Fills the values 12 through 69 inclusive in steps of one, 58 entries in all.
        for (float i = 12; i < 70; i++) {
            mList.add(i);
        }
        mSettingTextPop = new SettingTextPopwindow(this, mList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the list, so position 0 gives 12.0, which the
                // label shows as "12.0" through float-to-string concatenation.
                mSize = mList.get(position);
                tvSettingText.setText(mSize + "");
                mSettingTextPop.dismiss();
            }
        });
    }

    private void initView() {
        titlebarTitle.setText("字体设置");
        tvRight.setText("保存");

        mSize = SPUtils.getInstance().getFloat("mSize", 22);
        tvSettingText.setText(mSize+"");
    }



    @OnClick({R.id.tv_setting_text, R.id.titlebar_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_text:
                // mSettingTextPop is built during onCreate, so it already exists when a click
                // arrives.
                mSettingTextPop.showAsDropDown(tvSettingText, 0, 0);
                break;
            case R.id.titlebar_back:
                finish();
                break;

            case R.id.tv_right:
                SPUtils.getInstance().save("mSize",mSize);
                finish();
                break;
        }
    }
}
