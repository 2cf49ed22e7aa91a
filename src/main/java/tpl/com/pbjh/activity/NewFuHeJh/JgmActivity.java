/*
 * Lets a user scan or type supervision codes for one document line, keeps them in a local table
 * through JgmHelper, and uploads them in one request. The line's identifiers and quantities come
 * from the launching intent, and the radio group picks how much quantity each ordinary code counts
 * for. Every insert or delete goes to the database first and reaches mList only when it succeeds.
 * updateJgmnUM rebuilds the running total from mList after each change, and that total gates both
 * further entry and saving.
 */
package tpl.com.pbjh.activity.NewFuHeJh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.adapter.JgmAdapter;
import tpl.com.pbjh.bean.JgmDatas;
import tpl.com.pbjh.bean.JgmEntity;
import tpl.com.pbjh.database.helper.JgmHelper;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.SoftUtlils;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.utils.http.HttpHelperV2;
import tpl.com.pbjh.utils.http.OnLoadResult;
import tpl.com.pbjh.view.MultipleStatusView;

public class JgmActivity extends BaseActivity implements TextWatcher, RadioGroup.OnCheckedChangeListener, AdapterClickListener {

    @InjectView(R.id.et_jianguanma)
    EditText etJianguanma;
    @InjectView(R.id.tv_jgm_amount)
    TextView tvJgmAmount;
    @InjectView(R.id.recycleview)
    RecyclerView recycleview;
    @InjectView(R.id.mulState)
    MultipleStatusView mulState;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.rb_d)
    RadioButton rbD;
    @InjectView(R.id.rb_z)
    RadioButton rbZ;
    @InjectView(R.id.rb_x)
    RadioButton rbX;
    @InjectView(R.id.rg_gg)
    RadioGroup rgGg;

    private JgmHelper dbHelper;

    private String mDjbh = "";//基本信息
    private String mSpid = "";
    private String mPihao = "";
    private String mDjsn = "";
    /**
     * Required total quantity for the line; entry stops, and saving is allowed, when mUpTotal
     * equals it exactly.
     */
    private float mNum = 0;
    /**
     * Set by onCheckedChanged from the chosen package size; ordinary codes add this much to the
     * total.
     */
    private float mUpNum = 0;//待上传数量
    private float mUpTotal = 0;//已录入总数量
    private float mDbz = 0;//大包装数量
    private float mZbz = 0;//中包装数量
    private float mXbz = 0;//小包装数量
    private String mJgmLx = "";//监管码类型：大；中；   小
    private String mVar = "";

    private String mJgm = "";//监管码

    /**
     * Index of the first entry whose state is false, as found by submit.
     */
    private int upPosition = 0;//上传的位置
    /**
     * Entries in entry order; positions here are the adapter positions passed to click and
     * deleteJGM.
     */
    private ArrayList<JgmEntity> mList = new ArrayList<>();

    private JgmAdapter mAdapter;
    /**
     * Returned as the "over" extra; set once every entry is uploaded.
     */
    private boolean isOver = false;

    private SettingIpTipsDialog mSettingTipsDialog;
    /**
     * Row waiting for delete confirmation; stays -1 until a row is clicked, and the dialog
     * callback checks it against the list bounds.
     */
    private int mDelPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jgm);
        ButterKnife.inject(this);
        titlebarTitle.setText("录入电子监管码");

        dbHelper = new JgmHelper();
        mSettingTipsDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        mSettingTipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
            @Override
            public void onClickButton(int tag) {
                if (tag == 1 && mDelPosition >= 0 && mDelPosition < mList.size()) {
                    mSettingTipsDialog.dismiss();
                    deleteJGM(mDelPosition);
                }
            }
        });
        // Must run before the labels below, which show the package quantities read from the
        // extras.
        initBundleData();
        rbD.setText("大包装(" + mDbz + ")");
        rbZ.setText("中包装(" + mZbz + ")");
        rbX.setText("小包装(" + mXbz + ")");

        rgGg.setOnCheckedChangeListener(this);
        // The listener is registered first so that this check, when it changes the selection, runs
        // onCheckedChanged and makes the middle package the default.
        rgGg.check(R.id.rb_z);

        mAdapter = new JgmAdapter(this, mList);
        mAdapter.setClickListener(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        recycleview.setAdapter(mAdapter);
        recycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Pressing enter in the field inserts the code, just as the search button does.
        SoftUtlils.onEnterListener(etJianguanma, new SoftUtlils.edtextChangeListener() {
            @Override
            public void ChangeListener() {
                insertJgm();
            }
        });
        //显示已经录入的监管码
        mList.addAll(dbHelper.queryJgm(mDjbh, mDjsn));
        // Sums the loaded quantities too, so the entry limits count codes saved in an earlier
        // session.
        updateJgmnUM();
    }


    @OnClick({R.id.titlebar_back, R.id.tv_search, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                // Back always reports RESULT_CANCELED; isOver is true only once every code is
                // uploaded.
                setResult(RESULT_CANCELED, new Intent().putExtra("over", isOver));
                finish();
                break;
            case R.id.tv_search:
                insertJgm();
                break;
            case R.id.tv_save:
                // Saving is ignored without a message until the total matches exactly, e.g. 40.0
                // of 40.0.
                if (mUpTotal == mNum) {
                    submit();
                }
                break;
        }
    }

    private void submit() {
        while (upPosition < mList.size() && mList.get(upPosition).getState()) {//记录未上传的开始点
            upPosition++;
        }
        // An empty list also ends here, so the JSON built below always has at least one entry.
        if (upPosition == mList.size()) {
            ShowUtils.showToast("监管码已全部上传");
            isOver = true;
            setResult(RESULT_CANCELED, new Intent().putExtra("over", isOver));
            finish();
            return;
        }
        String dzyid = SPUtils.getDzyId();

        StringBuilder json = new StringBuilder("{");
        json.append("\"TypeStr\":\"平板复核扫码\",");
        json.append("\"Dzjg\":[");
        // The request lists every entry in mList; upPosition above only decides whether a request
        // is sent at all.
        for (JgmEntity je : mList) {
            json.append("{\"djbh\":\"").append(mDjbh).append("\",");
            json.append("\"dj_sn\":\"").append(mDjsn).append("\",");
            json.append("\"dzjgm\":\"").append(je.getJgm()).append("\",");
            json.append("\"is_zx\":\"否\",");
            json.append("\"spid\":\"").append(mSpid).append("\",");
            json.append("\"pihao2\":\"").append(mPihao).append("\",");
            json.append("\"isk\":\"否\",");
            // Entries of type 拼箱 are sent with type 大; all other entries send their own type.
            json.append("\"dzjgm_type\":\"").append(je.getLx().equals("拼箱") ? "大" : je.getLx()).append("\",");
            json.append("\"dzyid\":\"").append(dzyid).append("\",");
            json.append("\"shuom\":\"平板复核拣货扫码\"},");

        }
        // Swaps the comma after the last object for "]}"; this relies on the list being non-empty,
        // as checked above.
        json.replace(json.length() - 1, json.length(), "]}");
        ShowUtils.showLog(json.toString());

        HttpHelperV2.setValue("/Dzjg/dzjg.ashx", json.toString())
                .loadDateAndUpBody(new OnLoadResult() {
                    @Override
                    public void loadValue(JSONObject jsonObject) throws Exception {
                        JSONArray array = jsonObject.getJSONArray("Msg_info");

                        if (array.length() == 0) {
                            ShowUtils.showToast("上传失败，没有获取到上传的监管码数量");
                            return;
                        }
                        Object o = array.get(0);
                        // The first element may itself be an array, so one level of nesting is
                        // unwrapped before the first object is read.
                        if (o instanceof JSONArray) {
                            array = array.getJSONArray(0);
                        }
                        JSONObject obj = array.getJSONObject(0);
                        if (!obj.has("tms")) {
                            ShowUtils.showToast("上传失败，没有获取到上传的监管码数量");
                            return;
                        }
                        int num = obj.getInt("tms");
                        // tms is the count the server accepted. Only an exact match with the list
                        // size marks the rows uploaded locally and closes the screen.
                        if (mList.size() == num) {
                            ShowUtils.showToast("上传成功");
                            dbHelper.updateJgm(mDjbh, mDjsn);
                            isOver = true;
                            setResult(RESULT_CANCELED, new Intent().putExtra("over", isOver));
                            finish();
                        } else {
                            ShowUtils.showToast("监管码上传出现遗漏，请重新上传");
                        }

                    }

                    @Override
                    public void loadError(String error) {
                        ShowUtils.showToast(error);
                    }
                });
    }


    private void insertJgm() {
        mJgm = etJianguanma.getText().toString();
        // This is checked before the input is looked at, so once the line is full any input is
        // cleared.
        if (mUpTotal == mNum) {
            ShowUtils.showToast("上传数量已满！");
            etJianguanma.setText("");
            return;
        }
        // Refuses a code whose package quantity would overshoot: with a total of 30, a package of
        // 20 and a required 40, 50 > 40 is refused. A 拼箱 code is checked below with its own
        // quantity.
        if (!mJgm.contains("k") && mUpTotal + mUpNum > mNum) {
            ShowUtils.showToast("上传数量超出总数量，请检查监管码是否上传错误！");
            etJianguanma.setText("");
            return;
        }
        // Codes containing k are treated as 拼箱. The first character is dropped and the rest is
        // parsed as the quantity, so "k12" gives 12.0.
        if (mJgm.contains("k")) {//拼箱
            try {
                float num = Float.parseFloat(mJgm.substring(1, mJgm.length()));
                if (mUpTotal + num > mNum) {
                    ShowUtils.showToast("上传数量超出总数量，请检查监管码是否上传错误！");
                    etJianguanma.setText("");
                    return;
                }
                // Only a successful database insert adds to the list; when it returns false, the
                // field is still cleared and no message is shown.
                boolean isInsert = dbHelper.insertJgm(mDjbh, mDjsn, mJgm, num, "拼箱");
                if (isInsert) {
                    JgmEntity bean = new JgmEntity(mJgm, String.valueOf(num), "拼箱", false);
                    mList.add(bean);
                    updateJgmnUM();
                }
                etJianguanma.setText("");
            } catch (NumberFormatException ex) {
                ShowUtils.showToast("错误的数量");
            }
        } else {
            // Ordinary codes must be exactly 20 characters long; a wrong length keeps the input in
            // the field.
            if (mJgm.length() != 20) {
                ShowUtils.showToast("不是正确的监管码（长度" + mJgm.length() + "），正确长度：20");
                return;
            }
            // The stored quantity and type come from the selected radio button through mUpNum and
            // mJgmLx.
            boolean isInsert = dbHelper.insertJgm(mDjbh, mDjsn, mJgm, mUpNum, mJgmLx);
            if (isInsert) {
                JgmEntity bean = new JgmEntity(mJgm, String.valueOf(mUpNum), mJgmLx, false);
                mList.add(bean);
                updateJgmnUM();
            }
            etJianguanma.setText("");
        }

    }

    //刷新列表，显示已编辑的监管码
    private void updateJgmnUM() {
        // Rebuilds the total from scratch each time by parsing each entry's num string, e.g.
        // "20.0" + "5.0" = 25.0.
        mUpTotal = 0;
        for (JgmEntity entity : mList) {
            float num = Float.parseFloat(entity.getNum());
            mUpTotal += num;
        }
        tvJgmAmount.setText("已扫监管码：" + mList.size() + ",数量（" + mUpTotal + "/" + mNum + "）");
        // An empty list shows the placeholder instead of the content.
        if (mList.size() > 0) {
            mulState.showContent();
            mAdapter.notifyDataSetChanged();
        } else mulState.showEmpty(R.mipmap.no_message, "请扫监管码");
    }

    //删除已录入的监管码
    private void deleteJGM(int position) {
        // Deletes by code in the database first; the row leaves mList only when that succeeds,
        // which keeps the list and the table in step.
        boolean isDelete = dbHelper.deleteJGM(mDjbh, mDjsn, mList.get(position).getJgm());
        if (isDelete) {
            mList.remove(position);
            updateJgmnUM();
        } else ShowUtils.showToast("删除失败，不存在该监管码");


    }

    //获取传过来的数据
    private void initBundleData() {
        // Without extras, or without "data", all fields keep their empty or zero defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            JgmDatas data = (JgmDatas) bundle.getSerializable("data");
            if (data != null) {
                mDjbh = data.getDjbh();
                mSpid = data.getSpid();
                mPihao = data.getPihao();
                mDjsn = data.getDj_sn();
                mVar = data.getVachar();
                mNum = data.getNum();
                mDbz = data.getDbzNum();
                mZbz = data.getZbzNum();
                mXbz = data.getXbzNum();
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies the current text into mJgm.
        mJgm = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each radio button to the quantity one ordinary code counts for and the type stored
        // with it; any other id leaves both unchanged.
        switch (checkedId) {
            case R.id.rb_d:
                mUpNum = mDbz;
                mJgmLx = "大";
                break;
            case R.id.rb_x:
                mUpNum = mXbz;
                mJgmLx = "小";
                break;
            case R.id.rb_z:
                mUpNum = mZbz;
                mJgmLx = "中";
                break;
        }
    }

    @Override
    public void click(int flag, int position) {
        // Deleting shifts list positions, so the next submit has to rescan from the start.
        upPosition = 0;
        mDelPosition = position;
        // Pressing OK in the dialog (tag 1) runs deleteJGM on mDelPosition.
        mSettingTipsDialog.show();
        mSettingTipsDialog.setTips("是否删除监管码：" + mList.get(position).getJgm());
        mSettingTipsDialog.setButnOk("确定");
    }


}
