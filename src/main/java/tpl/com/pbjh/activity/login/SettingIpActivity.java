/*
 * Lets the user view and edit the server ip and port kept in SPUtils under "ip" and "port". Saved
 * values are shown gray and locked until update unlocks both fields. save stores both trimmed
 * values and closes the screen, or shows a toast if either is empty.
 */
package tpl.com.pbjh.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;

public class SettingIpActivity extends BaseActivity {


    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.et_idAdress)
    EditText etIdAdress;
    @InjectView(R.id.et_port)
    EditText etPort;
    private String portString;
    private String addressString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ip);
        ButterKnife.inject(this);
        titlebarTitle.setText("设置IP");
        initData();

    }

    /**
     * Only the ip decides the lock: with an ip saved and an empty port, both fields are still
     * locked.
     */
    private void initData() {
        etIdAdress.setText(SPUtils.getInstance().getString("ip",""));
        etPort.setText(SPUtils.getInstance().getString("port",""));
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("ip",""))){
            etIdAdress.setFocusable(false);
            etPort.setFocusable(false);
            etIdAdress.setTextColor(Color.GRAY);
            etPort.setTextColor(Color.GRAY);

        }
    }

    /**
     * setFocusable(false) on a View also clears its focusable-in-touch-mode flag, so
     * setFocusableInTouchMode(true) is needed as well, or the fields could not be tapped into on a
     * touch screen.
     */
    public void update(View view) {
        etIdAdress.setTextColor(Color.BLACK);
        etPort.setTextColor(Color.BLACK);
        etIdAdress.setFocusable(true);
        etPort.setFocusable(true);
        etIdAdress.setFocusableInTouchMode(true);
        etPort.setFocusableInTouchMode(true);
    }

    public void save(View view) {
        addressString = etIdAdress.getText().toString().trim();
        portString = etPort.getText().toString().trim();
        // Only emptiness is checked; both values are stored as typed text, and the port is kept as
        // a string.
        if (!TextUtils.isEmpty(addressString)&&!TextUtils.isEmpty(portString)){
            SPUtils.getInstance().save("ip",addressString);
            SPUtils.getInstance().save("port",portString);
            etIdAdress.setFocusable(false);
            etPort.setFocusable(false);
            etIdAdress.setTextColor(Color.GRAY);
            etPort.setTextColor(Color.GRAY);
            finish();
        }else
            ShowUtils.showToast("ip或者port不能为空");
    }

    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        finish();
    }
}
