/*
 * Loads and draws a horizontal strip of cells for the xdh passed in the launching Intent, each
 * cell showing one szhj group with a left and a right side coloured by a status code. Each time
 * the screen resumes, autoRefresh fires the refresh listener, which calls getXiangDaoDatas. That
 * method sends the request through getUrlValue and rebuilds mXiangDaoList from three arrays in the
 * reply. The first array creates one XiangDaoBean per distinct szhj with status "0" on the sides
 * it lists, the second raises matching sides to "1" and the third to "2", so later arrays override
 * earlier ones. The adapter renders that same list, and tapping any cell opens FuHeJhActivity.
 */
package tpl.com.pbjh.activity.NewFuHeJh;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.XiangDaoBean;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;

public class ErJiShiYiTuActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    /**
     * Set from the launching Intent in initView and is null if that extra is absent; it is sent
     * with every request and forwarded on every cell click.
     */
    private String xdh="";
    /**
     * Raw parameter map reused for every request; getXiangDaoDatas clears it first so no key
     * carries over between calls.
     */
    private Map map = new HashMap();
    /**
     * Set in initView to the newest instance; cleared in onDestroy when that instance is the one
     * destroyed.
     */
    public static ErJiShiYiTuActivity erJiShiYiTuActivity;
    @InjectView(R.id.rv_seconddaijian)
    RecyclerView rvSeconddaijian;
    @InjectView(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_ji_shi_yi_tu);
        // Must run before initView, which dereferences titlebarTitle and refresh; it also attaches
        // the back-button click.
        ButterKnife.inject(this);
        initView();
        // The adapter exists before onResume's autoRefresh, so the finally block in
        // getXiangDaoDatas finds mXiangDaoAdapter non-null.
        setXiangDaoTaskAdapter();
    }
    /**
     * The response handler rebuilds this list, and the adapter holds the same instance, so changes
     * appear after notifyDataSetChanged.
     */
    private List<XiangDaoBean> mXiangDaoList = new ArrayList<>();
    private PerfectAdapter mXiangDaoAdapter;
    private void setXiangDaoTaskAdapter() {
        mXiangDaoAdapter = new PerfectAdapter(AppManager.activity,R.layout.item_new_review_horital_xd,mXiangDaoList) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                final XiangDaoBean bean = (XiangDaoBean)o;
               holder.setText(R.id.tv_xiangdao,bean.getXd());
               TextView look_xiangdao_nameLeft = (TextView) holder.getView(R.id.tv_left);
               TextView look_xiangdao_nameRight = (TextView) holder.getView(R.id.tv_right);
               // Both sides display the group's zu text; only their background colours differ.
               look_xiangdao_nameLeft.setText(bean.getZu());
               look_xiangdao_nameRight.setText(bean.getZu());
               // A null zuo means no first-array row named this group's L side, shown as c_fec132;
               // otherwise "1" is red, "2" triangle and anything else, including "0", gray.
               // setZuoStatus is always called together with setZuo, so the status is non-null for
               // these beans.
               if(!(bean.getZuo() == null)){
                   if(bean.getZuoStatus().equals("1")){
                       look_xiangdao_nameLeft.setBackgroundColor(getResources().getColor(R.color.red));
                   }else if(bean.getZuoStatus().equals("2")){
                       look_xiangdao_nameLeft.setBackgroundColor(getResources().getColor(R.color.triangle));
                   }else {
                       look_xiangdao_nameLeft.setBackgroundColor(getResources().getColor(R.color.gray));
                   }
               }else {
                   look_xiangdao_nameLeft.setBackgroundColor(getResources().getColor(R.color.c_fec132));
               }
               // Same colour rule as the left side, applied to you and youStatus.
               if(!(bean.getYou() == null)){
                   if(bean.getYouStatus().equals("1")){
                       look_xiangdao_nameRight.setBackgroundColor(getResources().getColor(R.color.red));
                   }else if(bean.getYouStatus().equals("2")){
                       look_xiangdao_nameRight.setBackgroundColor(getResources().getColor(R.color.triangle));
                   }else {
                       look_xiangdao_nameRight.setBackgroundColor(getResources().getColor(R.color.gray));
                   }
               }else {
                   look_xiangdao_nameRight.setBackgroundColor(getResources().getColor(R.color.c_fec132));
               }
               // Every cell passes the screen's own xdh rather than bean.getXd(), so all cells
               // open the same target.
               holder.itemView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {//跳转复核计划
                       Intent intent = new Intent(AppManager.activity, FuHeJhActivity.class);
                       intent.putExtra("xdh",xdh);
                       startActivity(intent);
                   }
               });
            }
        };

        rvSeconddaijian.setAdapter(mXiangDaoAdapter);
        rvSeconddaijian.setLayoutManager(new LinearLayoutManager(AppManager.activity,LinearLayoutManager.HORIZONTAL, false));
        rvSeconddaijian.setHasFixedSize(true);
        // Nested scrolling is turned off so the strip does not pass its scroll on to an enclosing
        // scrolling parent.
        rvSeconddaijian.setNestedScrollingEnabled(false);

    }
    private void initView() {
        erJiShiYiTuActivity=this;
        titlebarTitle.setText("巷道任务");
        xdh = getIntent().getStringExtra("xdh");
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getXiangDaoDatas();
            }
        });
        // These footer settings together turn off load-more behaviour, leaving pull-down refresh
        // as the only trigger.
        refresh.setEnableFooterTranslationContent(false);
        refresh.setEnableAutoLoadMore(false);
        refresh.setFooterHeight(0.0f);
        refresh.setEnableScrollContentWhenLoaded(false);
    }
    private void getXiangDaoDatas(){
        map.clear();
        map.put("proc","APP_WMS_SXJH");
        map.put("type","示意图");
        map.put("var","二级");
        map.put("xdh",xdh);
        // Falls back to an empty string when no dzyid is stored.
        map.put("dzyid", SPUtils.getInstance().getString("dzyid",""));
        getUrlValue("/SelectAndReturnJson.ashx",map,new OnResponseAndError(){
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    // The list is cleared before parsing, so a JSONException partway through
                    // leaves a partial list, which the finally block still draws.
                    mXiangDaoList.clear();
                    String Msg_code = jsonObject.getString("Msg_code").trim();
                    // "0" means success; any other code toasts the whole reply.
                    if (Msg_code.equals("0")){
                        JSONArray pArray = jsonObject.getJSONArray("Msg_info");
                        // The reply must hold at least three arrays, read by index 0, 1 and 2.
                        if (pArray.length()>0){
                        JSONArray pFirstArray = pArray.getJSONArray(0);
                        JSONArray pSecondArray = pArray.getJSONArray(1);
                        JSONArray pThirdArray = pArray.getJSONArray(2);
                            if (pFirstArray.length()>0){
                            for (int i = 0; i <pFirstArray.length() ; i++) {
                                JSONObject pFirstObject = pFirstArray.getJSONObject(i);
                                String xiangdao = pFirstObject.getString("xdh").trim();
                                String huojia = pFirstObject.getString("szhj").trim();
                                String weizhi = pFirstObject.getString("weizhi").trim();
                                // f records whether a bean for this szhj already exists; the
                                // lookup is a linear scan of the list.
                                boolean f = false;
                                XiangDaoBean mXiangDaoBean;
                                for (int j = 0; j <mXiangDaoList.size() ; j++) {
                                    if(huojia.equals(mXiangDaoList.get(j).getZu())){
                                        f=true;
                                        mXiangDaoBean = mXiangDaoList.get(j);

                                       // In this pass any weizhi other than "L" counts as the
                                       // right side.
                                       if (weizhi.equals("L")){
                                           mXiangDaoBean.setZuo("L");
                                           mXiangDaoBean.setZuoStatus("0");
                                       }else {
                                           mXiangDaoBean.setYou("R");
                                           mXiangDaoBean.setYouStatus("0");
                                       }
                                        break;
                                    }
                                }

                                // Example: rows {szhj A, weizhi L} and {szhj A, weizhi R} give one
                                // bean with zu A, zuo L and you R, both statuses "0"; if a
                                // second-array row {A, L} follows, the left turns red and the
                                // right stays gray.
                                if (!f){
                                    mXiangDaoBean = new XiangDaoBean();
                                    mXiangDaoBean.setXd(xiangdao);
                                    mXiangDaoBean.setZu(huojia);
                                    if (weizhi.equals("L")){
                                        mXiangDaoBean.setZuo("L");
                                        mXiangDaoBean.setZuoStatus("0");
                                    }else {
                                        mXiangDaoBean.setYou("R");
                                        mXiangDaoBean.setYouStatus("0");
                                    }
                                    mXiangDaoList.add(mXiangDaoBean);
                                }
                             }

                        // This pass only updates existing beans: an szhj absent from the first
                        // array is ignored, and a weizhi that is neither L nor R changes nothing.
                        if (pSecondArray.length()>0){
                            for (int i = 0; i <pSecondArray.length() ; i++) {
                                JSONObject pSecondObject = pSecondArray.getJSONObject(i);
                                // The value is discarded, but getString still throws JSONException
                                // if xdh is missing, which ends parsing.
                                pSecondObject.getString("xdh").trim();
                                String huojia = pSecondObject.getString("szhj").trim();
                                String weizhi = pSecondObject.getString("weizhi").trim();
                                for (int j = 0; j <mXiangDaoList.size() ; j++) {
                                    if(huojia.equals(mXiangDaoList.get(j).getZu())){
                                        if (weizhi.equals("L")){
                                           mXiangDaoList.get(j).setZuoStatus("1");

                                        }
                                        if (weizhi.equals("R")){
                                            mXiangDaoList.get(j).setYouStatus("1");
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // This pass runs after the second, so a side listed in both ends with
                        // status "2".
                        if (pThirdArray.length()>0){

                            for (int i = 0; i <pThirdArray.length() ; i++) {
                                JSONObject pThirdObject = pThirdArray.getJSONObject(i);
                                pThirdObject.getString("xdh").trim();
                                String huojia = pThirdObject.getString("szhj").trim();
                                String weizhi = pThirdObject.getString("weizhi").trim();
                                for (int j = 0; j <mXiangDaoList.size() ; j++) {
                                    if(huojia.equals(mXiangDaoList.get(j).getZu())){
                                        if (weizhi.equals("L")){
                                            mXiangDaoList.get(j).setZuoStatus("2");

                                        }
                                        if (weizhi.equals("R")){
                                            mXiangDaoList.get(j).setYouStatus("2");
                                        }
                                        break;
                                    }
                                }

                            }
                        }

                        }else {
                        ShowUtils.showToast("暂无数据");
                        }
                        }else {
                            ShowUtils.showToast("暂无数据");
                        }
                     }else {
                        ShowUtils.showToast(""+jsonObject.toString());
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Always runs, even after a JSONException, so the refresh spinner stops and
                    // the list is redrawn.
                    refresh.finishRefresh();
                    mXiangDaoAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    @OnClick(R.id.titlebar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the data each time the screen returns to the foreground, including the first
        // time it is shown.
        refresh.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference, so the closed screen can be collected.
        if (erJiShiYiTuActivity == this) erJiShiYiTuActivity = null;
    }
}
