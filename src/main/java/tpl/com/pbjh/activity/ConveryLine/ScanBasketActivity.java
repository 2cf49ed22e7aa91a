/*
 * Collects one basket number for each basket chosen on the previous screen and stores them for the
 * picking screen. initView reads the basket count from SPUtils key basketNumPos and clears the
 * saved keys lan1 to lan4. initData builds one row per basket, and an editable field writes the
 * typed number back into that row. Submit checks that every row has a number, saves them as lan1
 * to lanN and opens ConveryLinePickingActivity. The static scanBasketActivity lets PlayZcwActivity
 * finish this screen later.
 */
package tpl.com.pbjh.activity.ConveryLine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.ConveryerLineBean;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;

public class ScanBasketActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.rv_scanLanzi)
    RecyclerView rvScanLanzi;
    @InjectView(R.id.tv_submitLanzi)
    TextView tvSubmitLanzi;
    private PerfectAdapter adapter;
    /**
     * One bean per basket, in order; the EditText watcher and the submit check both index into it
     * by position.
     */
    private List< ConveryerLineBean> converyerLineList = new ArrayList<>();
    /**
     * Set in initView; PlayZcwActivity reads it to finish this screen once picking is complete.
     */
    public static Activity scanBasketActivity;
    /**
     * Number of baskets, saved by SelectBasketNumActivity as its chosen position plus one, so 1 to
     * 4 in that flow; it defaults to 1.
     */
    private int mLZNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_basket);
        ButterKnife.inject(this);

        // initView must run first, because initData builds exactly mLZNum rows.
        initView();
        initData();
    }

    private void initData() {
        converyerLineList.clear();
        // Runs from 1 to mLZNum, e.g. mLZNum 3 gives rows built from "1", "2" and "3", each with
        // an empty second value.
        for (int i = 1; i < mLZNum+1; i++) {
            converyerLineList.add( new  ConveryerLineBean(i + "", ""));
        }
        adapter = new PerfectAdapter(this, R.layout.item_scan_basket, converyerLineList) {
            @Override
            public void setData(final PerfectViewholder holder, Object o) {
                ConveryerLineBean object = (ConveryerLineBean) o;
                holder.setText(R.id.tv_lanzi, object.getLanz());
                holder.setText(R.id.et_lanzi, object.getLzh());
                // The row's field is filled from getLzh, and edits are copied back to the same
                // bean, so the list always holds what was typed.
                EditText et = (EditText) holder.getView(R.id.et_lanzi);

                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Uses the holder's current position to find the bean and stores the
                        // trimmed text, so input made only of spaces counts as empty at submit.
                        converyerLineList.get(holder.getPosition()).setLzh(s.toString().trim());
                    }
                });
            }
        };

        rvScanLanzi.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rvScanLanzi.setAdapter(adapter);
        rvScanLanzi.setHasFixedSize(true);
        rvScanLanzi.setNestedScrollingEnabled(false);
    }

    private void initView() {
        titlebarTitle.setText("扫描篮子号");
        scanBasketActivity = this;
        // Removes baskets saved by any earlier run, so keys above the new count stay empty; e.g.
        // with 2 baskets, lan3 and lan4 remain empty strings.
        mLZNum = SPUtils.getInstance().getInt("basketNumPos",1);
        SPUtils.getInstance().save("lan1","");
        SPUtils.getInstance().save("lan2","");
        SPUtils.getInstance().save("lan3","");
        SPUtils.getInstance().save("lan4","");
    }

    @OnClick({R.id.titlebar_back, R.id.tv_submitLanzi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_submitLanzi:
                boolean isFlag = true;
                // Checks every row up to mLZNum; one empty basket number blocks the submit and
                // shows a toast instead.
                for (int i = 0; i < mLZNum; i++) {
                    if(converyerLineList.get(i).getLzh().isEmpty()) {
                        isFlag =false;
                    }
                }
                if(isFlag){
                    //保存选择的篮子
                    if(mLZNum==1) {
                        SPUtils.getInstance().save("lan1",converyerLineList.get(0).getLzh());
                    } else if(mLZNum==2){
                        SPUtils.getInstance().save("lan1",converyerLineList.get(0).getLzh());
                        SPUtils.getInstance().save("lan2",converyerLineList.get(1).getLzh());
                    } else if(mLZNum==3){
                        SPUtils.getInstance().save("lan1",converyerLineList.get(0).getLzh());
                        SPUtils.getInstance().save("lan2",converyerLineList.get(1).getLzh());
                        SPUtils.getInstance().save("lan3",converyerLineList.get(2).getLzh());
                    } else if(mLZNum==4){
                        SPUtils.getInstance().save("lan1",converyerLineList.get(0).getLzh());
                        SPUtils.getInstance().save("lan2",converyerLineList.get(1).getLzh());
                        SPUtils.getInstance().save("lan3",converyerLineList.get(2).getLzh());
                        SPUtils.getInstance().save("lan4",converyerLineList.get(3).getLzh());
                    }

                    // This screen stays open under the picking screen; PlayZcwActivity finishes it
                    // later through scanBasketActivity.
                    Intent intent = new Intent(this,ConveryLinePickingActivity.class);
                    startActivity(intent);
                } else {
                    ShowUtils.showToast("篮子号不能为空");
                }
                break;
        }
    }
}
