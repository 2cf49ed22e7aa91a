/*
 * Login screen: it restores the saved remember-password and auto-login choices, makes sure a
 * server address is set, and logs in through two server calls. login sends the account name and
 * the getUID value to the first endpoint, which returns the account's record including an encoded
 * password kl. setJieMi sends kl to a second endpoint and compares the value it returns with the
 * typed password. Only on a match are the account, password and flags saved to SPUtils and
 * MainActivity opened. With auto login saved, setData opens MainActivity at start-up without any
 * server call.
 */
package tpl.com.pbjh.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.BreathingUtils;
import tpl.com.pbjh.utils.GetVersionUtils;
import tpl.com.pbjh.utils.PermissionUtil;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.dialog.ErrorDialog;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;

public class LoinActivity extends BaseActivity {

    @InjectView(R.id.et_zhanghao)
    EditText etZhanghao;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.iv_iv_jzmm)
    ImageView ivIvJzmm;
    @InjectView(R.id.ll_jzmm)
    LinearLayout llJzmm;
    @InjectView(R.id.iv_zddl)
    ImageView ivZddl;
    @InjectView(R.id.ll_zddl)
    LinearLayout llZddl;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    @InjectView(R.id.tv_setting)
    TextView tvSetting;
    @InjectView(R.id.tv_update)
    TextView tvUpdate;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.iv_bottom_anim)
    ImageView ivBottomAnim;
    @InjectView(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    /**
     * Loaded from SPUtils in initView and toggled by the row clicks; they are written back only
     * after a successful login, so a toggle made without logging in is lost.
     */
    private boolean isJzmm = false;
    private boolean isZddl = false;
    private SPUtils spUtils;
    /**
     * Saved account and password read in setData; they are copied into the inputs only when
     * remember-password is on.
     */
    private String mZhanghao = "";
    private String mPwd = "";
    private SettingIpTipsDialog tipsDialog;
    private ErrorDialog errorDialog;
    private BreathingUtils breathingUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loin);
        ButterKnife.inject(this);
        breathingUtils = BreathingUtils.instance(this,ivBottomAnim);
        spUtils = SPUtils.getInstance();
        // initView must run before setData, because setData reads the flags that initView loads
        // and uses the dialogs it creates.
        initView();
        // With no saved address no request can be made, so the prompt shows at once; its button
        // opens SettingIpActivity.
        if (myIp().equals("")) {
            tipsDialog.show();
            tipsDialog.setTips("您还未设置ip噢");
        }
        setData();
        setJzmmOrZddl();
        PermissionUtil.getExternalStoragePermissions(this,18);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The breathing animation starts in onResume and is stopped in onDestroy.
        breathingUtils.startHeartBeat();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed and dropped so none outlive the activity.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
            tipsDialog = null;
        }
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        breathingUtils.stopHeartBeat();
    }

    private void setData(){
        mZhanghao = spUtils.getString("zhanghao","");
        mPwd = spUtils.getString("mima","");

        if (isJzmm) {
            etZhanghao.setText(mZhanghao);
            etPwd.setText(mPwd);
        }

        // Auto login skips the server check: the saved flag alone opens MainActivity and closes
        // this screen.
        if (isZddl) {
            ToActivity(MainActivity.class);
            finish();
        }
    }

    private void setJzmmOrZddl() {
        ivIvJzmm.setImageResource(isJzmm ? R.drawable.img_login_select : R.drawable.img_login_unselect);
        ivZddl.setImageResource(!isZddl ? R.drawable.img_login_unselect : R.drawable.img_login_select);
    }

    private void initView() {
        tvVersion.setText("版本号：v" + GetVersionUtils.getVerName(this));
        isJzmm = spUtils.getBoolean("jzmm", false);
        isZddl = spUtils.getBoolean("zddl", false);
        tipsDialog = new SettingIpTipsDialog(this,R.style.MyDialog);
        tipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                ToActivity(SettingIpActivity.class);
                tipsDialog.dismiss();
            }
        });
        errorDialog = new ErrorDialog(this);
    }

    @OnClick({R.id.ll_jzmm, R.id.ll_zddl, R.id.btn_login, R.id.tv_setting, R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_jzmm:
                // Flips remember-password only; auto login is left unchanged.
                isJzmm = isJzmm ? false : true;
                setJzmmOrZddl();
                break;
            case R.id.ll_zddl:
                isZddl = isZddl ? false : true;
                // Turning auto login on forces remember-password on; turning it off leaves
                // remember-password as it was.
                if (isZddl) {
                    isJzmm = true;
                }
                setJzmmOrZddl();
                break;
            case R.id.btn_login:
                // Checks run in order: the address first, then a non-empty trimmed account and
                // password; only then is a request sent.
                if (!myIp().equals("")) {
                    if (!TextUtils.isEmpty(etZhanghao.getText().toString().trim())
                            && !TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                       login();
                    } else {
                        errorDialog.show();
                        errorDialog.setError("账号和密码都不能为空噢");
                    }
                } else {
                    tipsDialog.show();
                    tipsDialog.setTips("您还未设置ip噢");
                }
                break;
            case R.id.tv_setting:
                ToActivity(SettingIpActivity.class);
                break;
            case R.id.tv_update:
                ShowUtils.showToast("已是最新版本");
                break;
        }
    }

    /**
     * 登陆请求
     */
    private void login() {
        // The first request carries the trimmed account name and the getUID value as djbh; the
        // password is not sent here.
        String uid = getUID();
        Map<String, String> map = new HashMap<>();
        map.put("proc", "APP_wms_ddjh");
        map.put("type", "登陆");
        map.put("lgnname", etZhanghao.getText().toString().trim());
        map.put("djbh", uid);

        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    // Msg_code 0 means success; Msg_info is then an array of arrays, and the first
                    // row of the first inner array holds the account's fields.
                    if (jsonObject.getString("Msg_code").toString().trim()
                            .equals("0")) {

                        JSONArray array = jsonObject.getJSONArray("Msg_info");

                        // An empty outer array or an empty first inner array both mean the account
                        // was not found.
                        if (array.length() > 0) {
                            array = array.getJSONArray(0);
                            if (array.length() > 0) {
                                JSONObject json = array.getJSONObject(0);

                                String dzyid = json.getString("dzyid").trim();
                                String dzyname = json.getString("dzyname")
                                        .trim();
                                String kl = json.getString("kl").trim();
                                String unbindbasket = json.getString("unbindbasket").trim();

                                // is_lanzi is optional: it is saved as true only when present and
                                // equal to 是 ignoring case, otherwise false.
                                spUtils.save("is_lanzi",json.has("is_lanzi") && json
                                        .getString("is_lanzi")
                                        .equalsIgnoreCase("是"));
                                // These values are stored before the password check, so they stay
                                // saved even if the next step rejects the password.
                                spUtils.save("dzyid", dzyid);
                                spUtils.save("dzyname", dzyname);
                                spUtils.save("kl",kl);
                                spUtils.save("unbindbasket", unbindbasket);
                                setJieMi(kl);
                            } else {
                                ShowUtils.showToast("登陆人不存在，换个试试");
                            }
                        } else {
                            ShowUtils.showToast("登陆人不存在，换个试试");
                        }
                    } else {
                        // On a non-zero code the error text is read from the same array-of-arrays
                        // shape; if that shape is absent, the catch below shows the parser message
                        // instead.
                        String msgError = jsonObject.getJSONArray("Msg_info")
                                .getJSONArray(0).getJSONObject(0)
                                .getString("error").trim();
                        errorDialog.show();
                        errorDialog.setError(msgError);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorDialog.show();
                    errorDialog.setError(e.getMessage());
                }
            }
        });

    }

    /**
     * 首先对服务器端保存的密码进行解密,并与用户输入密码进行校验
     *
     * @param mima
     *            加密的密码
     */
    private void setJieMi(String mima) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("kl", mima);

        // Second request: Msg_info comes back as a plain string, not an array, and holds the value
        // compared with the typed password.
        getUrlValue("/SKControlKLForJson.ashx", map, new tpl.com.pbjh.interfaces.OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim()
                            .equals("0")) {
                        String msgInfo = jsonObject.getString("Msg_info")
                                .toString().trim();
                        // The trimmed typed password must be non-empty and exactly equal to the
                        // returned value; a mismatch only shows a toast and saves nothing.
                        if (!TextUtils.isEmpty(etPwd.getText().toString().trim())
                                && etPwd.getText().toString().trim()
                                    .equals(msgInfo)) {
                            // Kept only for remember-password (which auto login turns on),
                            // the one reader; otherwise an earlier saved password is cleared.
                            spUtils.save("mima", isJzmm ? etPwd
                                    .getText().toString().trim() : "");
                            spUtils.save("zhanghao", etZhanghao.getText()
                                    .toString().trim());
                            // The flags are saved only here, after a match, so the next start-up
                            // sees the choices made for this login.
                            spUtils.save("jzmm", isJzmm);
                            spUtils.save("zddl", isZddl);
                            ToActivity(MainActivity.class);
                            finish();
                        } else {
                            ShowUtils.showToast("密码错误");
                        }
                    } else {
                        String msgError = jsonObject.getJSONArray("Msg_info")
                                .getJSONArray(0).getJSONObject(0)
                                .getString("error").trim();
                        errorDialog.show();
                        errorDialog.setError(msgError);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorDialog.show();
                    errorDialog.setError(e.getMessage());
                }
            }
        });

    }
}
