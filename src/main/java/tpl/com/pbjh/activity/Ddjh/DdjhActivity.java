/*
 * Runs a picking screen that shows one product of a multi-order picking task at a time, with a
 * nested list of that product's basket lines. On creation it requests the task from the server and
 * builds mAskList. It merges each basket line's quantity and done state with a local SQLite record
 * keyed by the task number, or inserts those records on the first load. The outer list is backed
 * by listsecond, which always holds just mAskList[mCurrent], so every navigation or state change
 * rewrites that one element and refreshes mParentAdapter. Marking a line done updates the bean,
 * the local store and a log file, then finishJH either stays on the product, moves to the next
 * one, or calls submit on the last. Quantity edits go through XgslDialog and must succeed on the
 * server before anything local changes.
 */
package tpl.com.pbjh.activity.Ddjh;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.util.DensityUtil;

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
import tpl.com.pbjh.bean.AskTeskBean;
import tpl.com.pbjh.bean.LZInfoBean;
import tpl.com.pbjh.database.helper.DdjhSqlHelper;
import tpl.com.pbjh.interfaces.OnClicks;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.Rotate3dUtils;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TimeUtil;
import tpl.com.pbjh.utils.dialog.SettingIpTipsDialog;
import tpl.com.pbjh.utils.dialog.XgslDialog;
import tpl.com.pbjh.utils.file.FileUtils;

public class DdjhActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;


    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;

    @InjectView(R.id.tv_past)
    TextView tvPast;

    @InjectView(R.id.tv_next)
    TextView tvNext;

    @InjectView(R.id.tv_dzyname)
    TextView tvDzyname;

    @InjectView(R.id.tv_right)
    TextView tvRight;

    @InjectView(R.id.rv_ddjh)
    RecyclerView rvDdjh;

    /**
     * Adapter over listsecond, so it renders a single product card.
     */
    private PerfectAdapter mParentAdapter;

    /**
     * Replaced on every parent bind, so it refers to the child adapter built most recently.
     */
    private PerfectAdapter mChildAdapter;

    private SettingIpTipsDialog mSettingTipsDialog;

    private XgslDialog mXgslDialog;

    @InjectView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Every product of the task in server order; a product's Xh string equals its index here.
     */
    private List<AskTeskBean> mAskList = new ArrayList<>();

    /**
     * Backing list of the parent adapter, kept at exactly one element, the product being shown.
     */
    private List<AskTeskBean> listsecond = new ArrayList<>();

    /**
     * Index into mAskList of the product on screen; tvRight shows it 1-based, e.g. 2 of 5 products
     * shows "3/5".
     */
    private int mCurrent = 0;

    /**
     * Half the screen width and height, used as the pivot for the page-turn animations; both stay
     * 0 if no WindowManager is available.
     */
    private int centerX = 0;

    private int centerY = 0;

    /**
     * Captured when a row's modify-quantity view is tapped and read later by the dialog's confirm
     * handler in initView.
     */
    private int parentPos;

    private int childPos;

    /**
     * Text size in pixels from the saved "mSize" dp value (default 16); child value labels use
     * mSize + 8.
     */
    private float mSize;

    public static DdjhActivity activity;

    /**
     * True when the local store already has rows for this task number; chooses between reading
     * stored values and inserting new rows.
     */
    private boolean isExist=false; //是否存在数据库

    private DdjhSqlHelper ddHelper;

    /**
     * Shared one-second debounce for next, previous and pick-done taps; set on the UI thread and
     * cleared by unlockClickAfterDelay.
     */
    private boolean isClickNext=false;

    /**
     * Products whose status is "0" (not all lines picked), in mAskList order; its first element is
     * the jump target on load and in submit.
     */
    private List<AskTeskBean> noFirstList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddjh);
        ButterKnife.inject(this);
        ddHelper=new DdjhSqlHelper(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        centerX = dm.widthPixels / 2;
        centerY = dm.heightPixels / 2;
        // Creates the dialogs and reads mSize, which the click listeners and bind code below rely
        // on.
        initView();
        // Binds the one current product; the serial number is taken from mCurrent rather than from
        // the bean.
        mParentAdapter = new PerfectAdapter<AskTeskBean>(this, R.layout.item_ddjh, listsecond) {
            @Override
            public void setData(PerfectViewholder holder, final AskTeskBean askTeskBean) {

                TextView tvDjbh = (TextView) holder.getView(R.id.tv_item_fhdh);

                TextView tvXh = (TextView) holder.getView(R.id.tv_item_xh);

                TextView tvSpmc = (TextView) holder.getView(R.id.tv_item_spmc);

                TextView tvSccj = (TextView) holder.getView(R.id.tv_item_sccj);

                TextView tvDbz = (TextView) holder.getView(R.id.tv_item_dbz);

                TextView tvSpgg = (TextView) holder.getView(R.id.tv_item_spgg);

                TextView tvZbz = (TextView) holder.getView(R.id.tv_item_zbz);

                tvDjbh.setTextSize(mSize);
                tvXh.setTextSize(mSize);
                tvSpmc.setTextSize(mSize);
                tvSccj.setTextSize(mSize);

                tvDbz.setTextSize(mSize);
                tvSpgg.setTextSize(mSize);

                tvZbz.setTextSize(mSize);

                // Each label is HTML: a black caption followed by the value in a colour.
                tvDjbh.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "多单拣货单据编号：" + "</font><font color=\"" + "#7bceaa" + "\">" + askTeskBean.getDdjhdjbh() + "</font>"));
                tvXh.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "序号：" + "</font><font color=\"" + "#f14822" + "\">" + (mCurrent + 1) + "</font>"));
                tvSpmc.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "商品编号/商品名称：" + "</font><font color=\"" + "#2087DE" + "\">" + askTeskBean.getSpmc() + "</font>"));
                tvSccj.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "生产厂家：" + "</font><font color=\"" + "#2087DE" + "\">" + askTeskBean.getSccj() + "</font>"));
                tvDbz.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "大包装：" + "</font><font color=\"" + "#2087DE" + "\">" + askTeskBean.getJlgg() + "</font>"));
                tvSpgg.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "商品规格：" + "</font><font color=\"" + "#2087DE" + "\">" + askTeskBean.getSpgg() + "</font>"));
                tvZbz.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">" + "中包装：" + "</font><font color=\"" + "#2087DE" + "\">" + askTeskBean.getZbz() + "</font>"));

                final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_ddjh_child_view);

                // A new child adapter over this product's basket lines is created on each bind.
                mChildAdapter = new PerfectAdapter<LZInfoBean>(DdjhActivity.this, R.layout.item_ddjh_child, askTeskBean.getLzInfoBeanList()) {
                    @Override
                    public void setData(final PerfectViewholder holder, final LZInfoBean lzInfoBean) {
                            TextView tvJwh = (TextView) holder.getView(R.id.tv_item_jwh_value);
                            TextView tvNum = (TextView) holder.getView(R.id.tv_item_num_value);
                            TextView tvPh = (TextView) holder.getView(R.id.tv_item_ph_value);
                            TextView tvKw = (TextView) holder.getView(R.id.tv_item_kw_value);
                            TextView tvDwmc = (TextView) holder.getView(R.id.tv_item_dwmc_value);
                            final TextView tvJhwc = (TextView) holder.getView(R.id.tv_item_jhwc);
                            TextView tvXgsl = (TextView) holder.getView(R.id.tv_item_update_num);

                            tvJwh.setTextSize(mSize + 8);
                            tvNum.setTextSize(mSize + 8);
                            tvPh.setTextSize(mSize);
                            tvKw.setTextSize(mSize + 8);
                            tvDwmc.setTextSize(mSize);

                            // Jwh and Pihao come from the parent product, so every basket row
                            // shows the same values.
                            tvJwh.setText(askTeskBean.getJwh());
                            tvNum.setText(lzInfoBean.getSl() + lzInfoBean.getDw());
                            tvPh.setText(askTeskBean.getPihao());
                            tvKw.setText(lzInfoBean.getLzh());
                            tvDwmc.setText(lzInfoBean.getDwmc());

                            // Status "0" shows the filled "拣货完成" button; any other value shows the
                            // outlined cancel button.
                            if (lzInfoBean.getStatus().equals("0")) {
                                tvJhwc.setText("拣货完成");
                                tvJhwc.setBackgroundResource(R.drawable.bk_shixin_shangwulan_rectangle);
                                tvJhwc.setTextColor(getResources().getColor(R.color.baise));
                            } else {
                                tvJhwc.setText("取消拣货");
                                tvJhwc.setBackgroundResource(R.drawable.bk_kongxin_lanse_yuanjiao);
                                tvJhwc.setTextColor(getResources().getColor(R.color.shangwu_lan));
                            }

                            tvXgsl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is primed with the row's current quantity, and
                                    // the product and row positions are stored for the confirm
                                    // handler.
                                    mXgslDialog.show();
                                    mXgslDialog.setPastShl(lzInfoBean.getSl());
                                    mXgslDialog.setNewShl();
                                    parentPos = mCurrent;
                                    childPos = holder.getPosition();
                                }
                            });

                            tvJhwc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Taps that arrive while the debounce flag is set are ignored.
                                    if (!isClickNext) {
                                        isClickNext=true;
                                        // Status is flipped on the element of mAskList at mCurrent
                                        // and the tapped row position; the log and local update
                                        // below read the new value back through lzInfoBean.
                                        if (lzInfoBean.getStatus().equals("0")) {
                                            tvJhwc.setText("取消拣货");
                                            tvJhwc.setBackgroundResource(R.drawable.bk_kongxin_lanse_yuanjiao);
                                            tvJhwc.setTextColor(getResources().getColor(R.color.shangwu_lan));
                                            mAskList.get(mCurrent).getLzInfoBeanList().get(holder.getPosition()).setStatus("1");
                                        } else {
                                            tvJhwc.setText("拣货完成");
                                            tvJhwc.setBackgroundResource(R.drawable.bk_shixin_shangwulan_rectangle);
                                            tvJhwc.setTextColor(getResources().getColor(R.color.baise));
                                            mAskList.get(mCurrent).getLzInfoBeanList().get(holder.getPosition()).setStatus("0");
                                        }
                                        // Appends a log line to a file named after the task number
                                        // of the first product.
                                        FileUtils.writeTxtToFile(TimeUtil.getStringDate()+"　点击拣货时操作："+"　　序号："+mCurrent+1+"　篮子："+lzInfoBean.getLzh()+"　操作："+(lzInfoBean.getStatus().equals("1") ? "拣货":"取消拣货"),mAskList.get(0).getDdjhdjbh());
                                        // Persists the done flag (true when status is "1") so a
                                        // later load of the same task restores it.
                                        ddHelper.updateJhwc( mAskList.get(mCurrent).getDdjhdjbh(),lzInfoBean.getDjbh(),lzInfoBean.getDjsn(),lzInfoBean.getStatus().equals("1")?true:false);
                                        // Re-evaluates the whole product and either redraws it,
                                        // advances, or submits.
                                        finishJH();
                                        unlockClickAfterDelay(); //定义后台线程在1秒后执行
                                    }
                                }
                            });
                    }
                };
                // The child list does not scroll by itself, so the outer list scrolls the card as
                // a whole.
                recyclerView.setLayoutManager(new LinearLayoutManager(DdjhActivity.this, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(mChildAdapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
            }
        };
        rvDdjh.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDdjh.setAdapter(mParentAdapter);
        rvDdjh.setHasFixedSize(true);
        rvDdjh.setNestedScrollingEnabled(false);
        // The lists stay empty until this request's response arrives.
        getAskTask();
    }

    /**
     * Asks the server for this user's picking task and rebuilds mAskList from Msg_info, one
     * product per element with its Details as basket lines.
     */
    private void getAskTask() {
        Map<String, String > map=new HashMap<>();
        map.put("proc","APP_wms_ddjh");
        map.put("type","索取任务");
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/MoreOrderHandler.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    // Msg_code "0" means success; any other code is reported from
                    // Msg_info[0][0].error.
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        mAskList.clear();
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info");
                        // All products must carry the same task number; the first product's number
                        // is the reference and the key for the local store.
                        String ignoreDjbh="";
                        if(Msg_info.length()>0){
                            JSONObject jObject0=Msg_info.getJSONObject(0);
                            ignoreDjbh=jObject0.getString("DdjhDjbh");
                        }
                        // Checked once, before parsing, so either every line is read back from the
                        // local store or every line is inserted.
                        isExist=ddHelper.isExist(ignoreDjbh);
                        for(int i=0;i<Msg_info.length();i++){
                            JSONObject pObject1=Msg_info.getJSONObject(i);
                            // A row with another task number stops parsing, shows a toast and
                            // closes the screen; products parsed before it remain in mAskList.
                            if(!pObject1.getString("DdjhDjbh").equals(ignoreDjbh)){
                                ShowUtils.showToast("请重新索取任务。\n原因：出现多单据编号异常");
                                finish();
                                return;
                            }
                            AskTeskBean bean=new AskTeskBean();
                            bean.setDdjhdjbh(pObject1.getString("DdjhDjbh").trim());
                            bean.setSpmc(pObject1.getString("Spmch").trim());
                            bean.setSccj(pObject1.getString("Shengccj").trim());
                            bean.setSpgg(pObject1.getString("Spgg").trim());
                            bean.setJlgg(pObject1.getString("Jlgg").trim());
                            bean.setZbz(pObject1.getString("Zbz").trim());
                            bean.setSpid(pObject1.getString("Spid").trim());
                            bean.setPihao(pObject1.getString("Pihao").trim());
                            bean.setJwh(pObject1.getString("Jwh").trim());
                            // Provisional status; it is replaced after the basket lines are read.
                            bean.setStatus("0");
                            // Stored as text and parsed back into mCurrent when jumping to this
                            // product.
                            bean.setXh(i+"");
                            JSONArray Details=pObject1.getJSONArray("Details");
                            boolean isAllLzjh=true;
                            List<LZInfoBean> pLzList=new ArrayList<LZInfoBean>();
                            for(int j=0;j<Details.length();j++){
                                JSONObject pObject2=Details.getJSONObject(j);
                                LZInfoBean bean1=new LZInfoBean();
                                bean1.setDjbh(pObject2.getString("Djbh").trim());
                                bean1.setDjsn(pObject2.getString("Dj_sn").trim());
                                bean1.setSl(pObject2.getString("Shl").trim());
                                bean1.setDw(pObject2.getString("dw").trim());
                                bean1.setLzh(pObject2.getString("LanZi").trim());
                                bean1.setDwmc(pObject2.getString("Dwmch").trim());
                                bean1.setStatus("0");
                                //首先判断拣货单据数据中对应的djbh和djsn的部件否在数据库中，不存在就插入数据库，存在就查询数量和拣货完成情况库中
                                if(isExist){
                                    String num= ddHelper.getNum(ignoreDjbh,bean1.getDjbh(),bean1.getDjsn());
                                    // An empty stored quantity keeps the server's value.
                                    if(!num.isEmpty()){
                                        bean1.setSl(num);
                                    }
                                    bean1.setStatus(ddHelper.isOver(ignoreDjbh,bean1.getDjbh(),bean1.getDjsn())?"1":"0");
                                }else{
                                    // First load: each line is recorded with the server quantity
                                    // and not done.
                                    ddHelper.insertJhwc(ignoreDjbh, bean1.getDjbh(), bean1.getDjsn(), bean1.getSl(),false);
                                }
                                // A product is done only when every line has status "1"; a product
                                // with no Details stays done because the flag starts true.
                                isAllLzjh=isAllLzjh && bean1.getStatus().equals("1");
                                pLzList.add(bean1);
                                }
                            bean.setStatus(isAllLzjh?"1":"0");
                            bean.setLzInfoBeanList(pLzList);
                            mAskList.add(bean);
                        }

                        // Starts on the first unfinished product, or on index 0 when every product
                        // is done; e.g. statuses ["1","0","0"] give Xh "1", so mCurrent is 1 and
                        // tvRight shows "2/3".
                        if(mAskList.size()>0){
                            noFirstList.clear();
                            for (AskTeskBean bean:mAskList){
                                if(bean.getStatus().equals("0")){
                                    noFirstList.add(bean);
                                }
                            }
                            listsecond.clear();
                            if(noFirstList.size()==0){
                                mCurrent=0;
                                listsecond.add(mAskList.get(0));
                            }else{
                                listsecond.add(noFirstList.get(0));
                                mCurrent= Integer.parseInt(noFirstList.get(0).getXh());
                            }
                            mParentAdapter.notifyDataSetChanged();
                            tvRight.setText((mCurrent+1) + "/" + mAskList.size());
                            // The task number is saved under "jhdh", where pickUpGoods reads it.
                            SPUtils.getInstance().save("jhdh",mAskList.get(0).getDdjhdjbh());
                        }
                    } else {
                        JSONArray Msg_info=jsonObject.getJSONArray("Msg_info");
                        JSONArray noInfo=Msg_info.getJSONArray(0);
                        JSONObject ob=noInfo.getJSONObject(0);
                        String error=ob.getString("error").trim();
                        ShowUtils.showToast(error);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * Called after each pick toggle; only a product whose lines are all done moves the screen
     * forward.
     */
    private void finishJH() {
        FileUtils.writeTxtToFile(TimeUtil.getStringDate()+"　序号+1前："+mCurrent+"1", mAskList.get(0).getDdjhdjbh());
        // With 3 products, a finished product at mCurrent 1 moves to 2, while a finished product
        // at 2 calls submit instead and the counter stays "3/3".
        if (isCurrentOver()) {
            if (mCurrent < mAskList.size() - 1) {
                mCurrent++;
                FileUtils.writeTxtToFile(TimeUtil.getStringDate()+"　序号+1后："+mCurrent+"1", mAskList.get(0).getDdjhdjbh());
                listsecond.clear();
                listsecond.add(mAskList.get(mCurrent));
                startAnima(true);
                mParentAdapter.notifyDataSetChanged();
            }else{
                submit();
            }
        } else {
            // Still unfinished: the same product is set again so the toggled row is redrawn.
            listsecond.clear();
            listsecond.add(mAskList.get(mCurrent));
            startAnima(true);
            mParentAdapter.notifyDataSetChanged();
            }
            tvRight.setText((mCurrent + 1) + "/" + mAskList.size());
    }

    /**
     * Returns whether every line of the current product has status "1", writing "1" or "0" into
     * that product's status as a side effect; an empty line list counts as done.
     */
    private boolean isCurrentOver() {
        boolean isAllLzjh=true;
        List<LZInfoBean> mLzList=mAskList.get(mCurrent).getLzInfoBeanList();
        for (LZInfoBean bean:mLzList){
            if(bean.getStatus().equals("0")){
                isAllLzjh=false;
            }
        }
        if(isAllLzjh){
            mAskList.get(mCurrent).setStatus("1");
            return true;
        }else{
            mAskList.get(mCurrent).setStatus("0");
            return false;
        }
    }

    /**
     * Sends the old quantity shl and the new xghshl for one basket line; the bean and the local
     * store change only after the server returns Msg_code "0".
     */
    private void setYZUpdateSL(String spid,String djbh,String djsn,String shl
            , final String xghshl, final int parPos, final int chilPos){
        Map<String, String > map=new HashMap<>();
        map.put("proc","APP_wms_ddjh");
        map.put("type","修改数量");
        map.put("spid",spid);
        map.put("djbh",djbh);
        map.put("djsn",djsn);
        map.put("shl",shl);
        map.put("xghshl",xghshl);

        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        mAskList.get(parPos).getLzInfoBeanList().get(chilPos).setSl(xghshl);
                        listsecond.clear();
                        // Redraws the product on screen, mCurrent, which next or previous may
                        // have moved away from parPos before this reply.
                        listsecond.add(mAskList.get(mCurrent));
                        ddHelper.updateNum(mAskList.get(parPos).getDdjhdjbh(),mAskList.get(parPos).getLzInfoBeanList().get(chilPos).getDjbh(),mAskList.get(parPos).getLzInfoBeanList().get(chilPos).getDjsn(),xghshl);
                        mParentAdapter.notifyDataSetChanged();
                        ShowUtils.showToast("修改成功");
                    } else {
                        JSONArray Msg_info=jsonObject.getJSONArray("Msg_info");
                        JSONArray noInfo=Msg_info.getJSONArray(0);
                        JSONObject ob=noInfo.getJSONObject(0);
                        String error=ob.getString("error").trim();
                        ShowUtils.showToast(error);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });
    }

    /**
     * Finishes when no product has status "0" by opening PlaceBasketActivity; otherwise shows a
     * dialog whose button jumps to the first unfinished product.
     */
    private void submit(){
        // Product statuses are only refreshed by getAskTask and isCurrentOver, so the list
        // reflects the last evaluation of each product.
        noFirstList.clear();
        for (AskTeskBean bean:mAskList){
            if(bean.getStatus().equals("0")){
                noFirstList.add(bean);
            }
        }
        if(noFirstList.size()==0){
            ToActivity(PlaceBasketActivity.class);
        }else{
            mSettingTipsDialog.show();
            mSettingTipsDialog.setTips("还有明细未点击“拣货完成”，请核查！");
            mSettingTipsDialog.setButnOk("确定");
            mSettingTipsDialog.setOnClicked(new SettingIpTipsDialog.onClicked() {
                @Override
                public void onClickButton(int tag) {
                    listsecond.clear();
                    listsecond.add(noFirstList.get(0));
                    mParentAdapter.notifyDataSetChanged();
                    mCurrent = Integer.parseInt(noFirstList.get(0).getXh());
                    tvRight.setText((mCurrent + 1) + "/" + mAskList.size());
                    mSettingTipsDialog.dismiss();
                }
            });
        }
    }


    @OnClick({R.id.titlebar_back, R.id.tv_next, R.id.tv_past, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.tv_next:
                // The debounce is started even when no move happens, so a tap at either end still
                // blocks further taps for one second.
                if (!isClickNext) {
                    isClickNext=true;
                    if (mCurrent < mAskList.size() - 1) {
                        mCurrent++;
                        listsecond.clear();
                        listsecond.add(mAskList.get(mCurrent));
                        // true plays the forward rotation and false the backward one.
                        startAnima(true);
                        mParentAdapter.notifyDataSetChanged();
                        tvRight.setText((mCurrent + 1) + "/" + mAskList.size());
                    }else{
                        ShowUtils.showToast("没有下一条了");
                    }
                    unlockClickAfterDelay(); //定义后台线程在1秒后执行
                }
                break;
            case R.id.tv_past:
                if (!isClickNext) {
                    isClickNext=true;
                    if (mCurrent >= 1) {
                        mCurrent--;
                        listsecond.clear();
                        listsecond.add(mAskList.get(mCurrent));
                        startAnima(false);
                        mParentAdapter.notifyDataSetChanged();
                        tvRight.setText((mCurrent + 1) + "/" + mAskList.size());
                    }else{
                        ShowUtils.showToast("已经是第一条了");
                    }
                    unlockClickAfterDelay(); //定义后台线程在1秒后执行
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Clears isClickNext from a background thread after sleeping 1000 ms; an interruption skips
     * the rest of the sleep and clears it at once.
     */
    private void unlockClickAfterDelay() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000); // 设置睡眠时长1秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isClickNext=false; //后台线程结束后复位标识，允许再次点击
            }
        }.start();
    }

    /**
     * Sets the static activity reference, the title and the user name, creates both dialogs, and
     * wires the quantity dialog's confirm handler.
     */
    private void initView(){
        activity=this;
        titlebarTitle.setText("多单拣货");
        tvDzyname.setText(SPUtils.getInstance().getString("dzyname", ""));
        mSettingTipsDialog = new SettingIpTipsDialog(this, R.style.MyDialog);
        mXgslDialog = new XgslDialog(this, R.style.MyDialog);
        mXgslDialog.setOnClicks(new OnClicks() {
            @Override
            public void OnClicked() {
                String etnum=mXgslDialog.getNewShl().toString().trim();
                String sjsl=mXgslDialog.getPastShl().toString().trim();
                // An empty entry or a negative value shows a toast and leaves the dialog open.
                if (etnum.isEmpty()) {
                    ShowUtils.showToast("数量不能为空");
                } else {
                    Double.parseDouble(sjsl);
                    Double newNum = Double.parseDouble(etnum);
                    if (newNum< 0) {
                        ShowUtils.showToast("请输入大于等于0的数量");
                    } else {
                        // Uses the positions captured when the row was tapped, and passes the
                        // row's current quantity as the old value; the dialog closes before the
                        // server answers.
                        setYZUpdateSL(mAskList.get(parentPos).getSpid(), mAskList.get(parentPos).getLzInfoBeanList().get(childPos).getDjbh(), mAskList.get(parentPos).getLzInfoBeanList().get(childPos).getDjsn(), mAskList.get(parentPos).getLzInfoBeanList().get(childPos).getSl(),etnum,parentPos,childPos);
                        mXgslDialog.dismiss();
                    }
                }
            }
        });
        // The saved value is in dp, e.g. the default 16 becomes 16 times the screen density in
        // pixels.
        mSize = DensityUtil.dp2px(SPUtils.getInstance().getFloat("mSize",16));
    }

    /**
     * Returns true for the back key, consuming it so only the title bar back button leaves the
     * screen; other keys return false without reaching the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


    /**
     * The animation is set rather than started, so it runs when the list is next drawn, as the
     * notifyDataSetChanged after each call triggers.
     */
    private void startAnima(boolean isJust) {
        rvDdjh.clearAnimation();
        rvDdjh.setAnimation(isJust ? Rotate3dUtils.getJustAnimation(centerX, centerY) : Rotate3dUtils.getBackAnimation(centerX, centerY));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Dismisses and drops both dialogs so no dialog window outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mXgslDialog != null) {
            mXgslDialog.dismiss();
            mXgslDialog = null;
        }
        if (mSettingTipsDialog != null) {
            mSettingTipsDialog.dismiss();
            mSettingTipsDialog = null;
        }
    }

    /**
     * Reports basket placement for the saved task number with four empty basket numbers; it clears
     * the local store and closes the screen only when the first row's zhuangtai contains "拣货完成".
     */
    private void pickUpGoods(){
        mSettingTipsDialog.dismiss();
        Map<String, String > map=new HashMap<>();
        map.put("proc","APP_wms_ddjh");
        map.put("type","篮子放置完成");
        map.put("dzyid",SPUtils.getInstance().getString("dzyid", ""));
        map.put("lzbh1","");
        map.put("lzbh2","");
        map.put("lzbh3","");
        map.put("lzbh4","");
        map.put("ddjhdjbh",SPUtils.getInstance().getString("jhdh", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").toString().trim().equals("0")) {
                        JSONArray Msg_info=jsonObject.getJSONArray("Msg_info");//结果
                        JSONArray array1=Msg_info.getJSONArray(0);
                        if(array1.length()>0){
                            JSONObject ob=array1.getJSONObject(0);
                            String haveFinished=ob.getString("zhuangtai").toString().trim();
                            // Any other state, or an empty result row, is reported as a sync
                            // failure and the screen stays open.
                            if(haveFinished.contains("拣货完成")){//拣货完成，删除数据库，销毁该界面，返回上一界面
                                DdjhSqlHelper ddjhSqlHelper=new DdjhSqlHelper(DdjhActivity.this);
                                ddjhSqlHelper.clear(SPUtils.getInstance().getString("jhdh", ""));//清除SQLsite数据
                                ShowUtils.showToast("拣货完成");
                                finish();
                            }else{
                               ShowUtils.showToast("同步到数据库失败");
                            }
                        }else{//未拣货，提示：同步到数据库失败
                            ShowUtils.showToast("同步到数据库失败");
                        }
                    } else {
                        JSONArray Msg_info=jsonObject.getJSONArray("Msg_info");
                        JSONArray noInfo=Msg_info.getJSONArray(0);
                        JSONObject ob=noInfo.getJSONObject(0);
                        String error=ob.getString("error").trim();
                        ShowUtils.showToast(error);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ShowUtils.showToast(e.getMessage());
                }
            }
        });
    }

}
