/*
 * Shows the picking list for one route two items at a time, lets the operator mark each item
 * picked or not picked, and then closes the whole task. getTask fills mList with one AskTeskBean
 * per returned row, and mShowList holds the current page, mList positions mCurrent*2 and
 * mCurrent*2+1, which the two-column grid adapter draws. Item buttons call setJhFinish or
 * setCancleFinish, which post the change and then write the new status back into the beans.
 * submitJHWC closes the task using the rwdjbh kept from loading. Every request reuses the one map
 * field, and all of them share mErrorDialog for JSON parse failures.
 */
package tpl.com.pbjh.activity.NewFuHeJh;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.activity.ActivityManager;
import tpl.com.pbjh.utils.dialog.ErrorDialog;


public class FuHeJhActivity extends BaseActivity {

    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.iv_paixu)
    ImageView ivPaixu;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.rvTask)
    RecyclerView rvTask;
    @InjectView(R.id.tv_past)
    TextView tvPast;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    @InjectView(R.id.tv_dzyname)
    TextView tvDzyname;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Read from the launching Intent's "xdh" extra in initView and sent only with the task-list
     * request.
     */
    private String xdh = "";
    /**
     * Overwritten for every loaded row, so it holds the last row's value; the pick, cancel and
     * submit requests all send it.
     */
    private String rwdjbh = "";
    /**
     * Shared parameter map for every request; each request builder clears it first so keys from an
     * earlier call, such as "spid", are not sent again.
     */
    private Map map = new HashMap();
    /**
     * Full task list in load order, or in reversed order after a sort; paging always reads from
     * here.
     */
    private List<AskTeskBean> mList = new ArrayList<>();
    private List<AskTeskBean> mDaoCuList = new ArrayList<>();
    /**
     * Current page of at most two beans. It is the same list instance the adapter was built with,
     * so it is only cleared and refilled, never replaced; its elements are the same objects as in
     * mList, so a status set on one shows in the other.
     */
    private List<AskTeskBean> mShowList = new ArrayList<>();
    private PerfectAdapter mAdapter;
    private ErrorDialog mErrorDialog;
    /**
     * Zero-based page index: page n covers mList positions 2n and 2n+1.
     */
    private int mCurrent = 0;
    private boolean isDaoXu = true;
    /**
     * Bean whose button was tapped last; it is set before setJhFinish or setCancleFinish runs, and
     * both read spid, pihao and jwh from it and keep it for their own reply.
     */
    private AskTeskBean mAskTeskBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_he);
        ButterKnife.inject(this);
        // Listed so that NewFuHeActivity can close this screen after the review is finished.
        ActivityManager.getInstance().pushActivity(this);

        // Order matters: initView sets xdh and mErrorDialog, and initAdapter creates mAdapter;
        // getTask and its callback use all three.
        initView();
        initAdapter();
        getTask();
    }

    /**
     * Requests the task rows for xdh and the stored "dzyid", rebuilds mList and the first page,
     * and updates the count label.
     */
    private void getTask() {
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "索取巷道任务");
        map.put("xdh", xdh);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    // Both lists are emptied before parsing, so a reload replaces the data instead
                    // of appending, and a failed reply leaves the count at 0.
                    mList.clear();
                    mShowList.clear();
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        // The rows sit in the first inner array of "Msg_info".
                        JSONArray Msg_info = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (Msg_info.length() > 0) {
                            for (int i = 0; i < Msg_info.length(); i++) {
                                JSONObject pObject = Msg_info.getJSONObject(i);
                                AskTeskBean bean = new AskTeskBean();
                                bean.setJwh(pObject.getString("jwh").trim());
                                bean.setSpmc(pObject.getString("spmch").trim());
                                bean.setPihao(pObject.getString("pihao").trim());
                                bean.setSpid(pObject.getString("spid").trim());
                                bean.setDjbh(pObject.getString("djbh").trim());
                                bean.setDjsn(pObject.getString("dj_sn").trim());
                                bean.setSpgg(pObject.getString("shpgg").trim());
                                bean.setRwdjbh(pObject.getString("rwdjbh").trim());
                                rwdjbh = pObject.getString("rwdjbh").trim();
                                // One-based sequence number from the row order, e.g. the third row
                                // gets "3"; it stays with the bean through sorting and is the key
                                // setListStatus searches by.
                                bean.setXh(i + 1 + "");

                                bean.setSccj(pObject.getString("shengccj").trim());
                                bean.setJlgg(pObject.getString("jlgg").trim());
                                bean.setZbz(pObject.getString("zbz").trim());
                                bean.setDw(pObject.getString("dw").trim());
                                bean.setShl(pObject.getString("shl").trim());
                                bean.setFhtzcw(pObject.getString("fhtzcw").trim());
                                // The pick status comes from "bgyshenhe"; the adapter and click
                                // handler compare it against "是" and "否".
                                bean.setIs_jhwc(pObject.getString("bgyshenhe").trim());
                                bean.setSptm(pObject.getString("sptm").trim());
                                bean.setZjm(pObject.getString("zjm").trim());

                                mList.add(bean);
                            }
                        }

                        if (mList.size() > 0) {
                            try {
                                // With a single row, get(1) throws, the exception is swallowed,
                                // and the page shows just that one item.
                                mShowList.add(mList.get(0));
                                mShowList.add(mList.get(1));
                            } catch (Exception e) {
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ShowUtils.showToast("暂无数据");
                        }
                    } else {
                        // On a non-zero code, the message is read from the "error" field of the
                        // first object.
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    // Runs on every outcome, so the label always matches mList.size().
                    tvRight.setText("共：" + mList.size() + "条");
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new PerfectAdapter(this, R.layout.item_new_fuhe_jh, mShowList) {
            @Override
            public void setData(final PerfectViewholder holder, Object o) {
                // The position is captured at bind time and handed on by the click handler; the
                // replies update the tapped bean itself, since the page may have changed by then.
                int pPosition = holder.getPosition();
                final AskTeskBean bean = (AskTeskBean) o;
                ConstraintLayout cl = (ConstraintLayout) holder.getView(R.id.cl);
                holder.setText(R.id.tv_reviewpick_xuhao, bean.getXh());
                holder.setText(R.id.tv_reviewpick_spmc, "商品名称：" + bean.getSpmc());
                holder.setText(R.id.tv_reviewpick_sccj, "生产厂家：" + bean.getSccj());
                holder.setText(R.id.tv_reviewpick_gg, "商品规格：" + bean.getSpgg());
                holder.setText(R.id.tv_reviewpick_dbz, "大包装："+bean.getJlgg());
                holder.setText(R.id.tv_reviewpick_zbz, "中包装："+bean.getZbz());
                holder.setText(R.id.tv_reviewpick_jwh, "架位号："+bean.getJwh());
                holder.setText(R.id.tv_reviewpick_shl_dw, "数量/单位："+bean.getShl()+"/"+bean.getDw());
                holder.setText(R.id.tv_reviewpick_ph, "批号："+bean.getPihao());
                // Only "是" gets the finished look (grey row, cancel label); any other value gets
                // the open look.
                if (bean.getIs_jhwc().equals("是")) {
                    holder.setTextColor(R.id.btn_reviewpick_finish, getResources().getColor(R.color.c_blue_yd));
                    holder.setBackgroundResource(R.id.btn_reviewpick_finish, R.drawable.bk_shixin_qianlanse_bian);
                    cl.setBackgroundColor(getResources().getColor(R.color.c_e1e1e1));
                    holder.setText(R.id.btn_reviewpick_finish, "取消拣货");
                } else {
                    holder.setTextColor(R.id.btn_reviewpick_finish, getResources().getColor(R.color.orange1));
                    holder.setBackgroundResource(R.id.btn_reviewpick_finish, R.drawable.bk_shixin_qianhongse_bian);
                    holder.setText(R.id.btn_reviewpick_finish, "拣货完成");
                    cl.setBackgroundColor(getResources().getColor(R.color.baise));
                }

                // The button changes its look at once, before the server replies. Both request
                // callbacks call notifyDataSetChanged in finally, which redraws the row from the
                // bean's status. That status changes only on success, so after a failed request
                // the row shows its old state again.
                holder.setOnCLickListener(R.id.btn_reviewpick_finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAskTeskBean=bean;
                        // The stored status picks the request: "否" sends a pick, any other value
                        // sends a cancel.
                        if (bean.getIs_jhwc().equals("否")) {
                            holder.setTextColor(R.id.btn_reviewpick_finish, getResources().getColor(R.color.c_blue_yd));
                            holder.setBackgroundResource(R.id.btn_reviewpick_finish, R.drawable.bk_shixin_qianlanse_bian);
                            holder.setText(R.id.btn_reviewpick_finish, "取消拣货");
                            setJhFinish(pPosition);
                        } else {
                            holder.setTextColor(R.id.btn_reviewpick_finish, getResources().getColor(R.color.orange1));
                            holder.setBackgroundResource(R.id.btn_reviewpick_finish, R.drawable.bk_shixin_qianhongse_bian);
                            holder.setText(R.id.btn_reviewpick_finish, "拣货完成");
                            setCancleFinish(pPosition);
                        }
                    }
                });
            }
        };
        rvTask.setAdapter(mAdapter);
        // Two columns, so the page of two items fills one row.
        rvTask.setLayoutManager(new GridLayoutManager(this, 2));
        rvTask.setHasFixedSize(true);
        rvTask.setNestedScrollingEnabled(false);
    }

    /**
     * Posts a cancel for mAskTeskBean's spid, pihao and jwh under rwdjbh. If the reply has at
     * least one row, it shows that row's "zhuangtai" text and sets the status to "否" on the bean
     * tapped for this request, in mList and on whatever page shows it.
     */
    private void setCancleFinish(int pPosition) {
        final AskTeskBean bean = mAskTeskBean;
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "取消拣货");
        map.put("spid", mAskTeskBean.getSpid());
        map.put("rwdjbh", rwdjbh);
        map.put("pihao", mAskTeskBean.getPihao());
        map.put("jwh", mAskTeskBean.getJwh());
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray pArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (pArray.length() > 0) {
                            ShowUtils.showToast(pArray.getJSONObject(0).getString("zhuangtai").trim());

                            bean.setIs_jhwc("否");
                            // Matches by Xh rather than by position, because mList may have been
                            // reordered since the page was built.
                            setListStatus(bean.getXh(), "否");
                        }
                    } else {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same flow as setCancleFinish, but it sends "逐条拣货" together with the operator's "dzyid", and
     * on success sets the status to "是".
     */
    private void setJhFinish(final int pPosition) {
        final AskTeskBean bean = mAskTeskBean;
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "逐条拣货");
        map.put("spid", mAskTeskBean.getSpid());
        map.put("rwdjbh", rwdjbh);
        map.put("pihao", mAskTeskBean.getPihao());
        map.put("jwh", mAskTeskBean.getJwh());
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray pArray = jsonObject.getJSONArray("Msg_info").getJSONArray(0);
                        if (pArray.length() > 0) {
                            ShowUtils.showToast(pArray.getJSONObject(0).getString("zhuangtai").trim());
                            bean.setIs_jhwc("是");
                            setListStatus(bean.getXh(), "是");
                        }
                    } else {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                } finally {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Scans mList linearly and stops at the first bean whose Xh equals xuhao. If nothing matches,
     * the list is left unchanged. Xh is unique within one load because it comes from the row
     * index.
     */
    private void setListStatus(String xuhao, String status) {
        for (int i = 0; i < mList.size(); i++) {
            if (xuhao.equals(mList.get(i).getXh())) {
                mList.get(i).setIs_jhwc(status);
                break;
            }
        }
    }


    private void initView() {
        titlebarTitle.setText("拣货");

        ivPaixu.setVisibility(View.VISIBLE);
        tvDzyname.setText(SPUtils.getInstance().getString("dzyname", ""));
        // Must be set before getTask runs, since the request reads this field.
        xdh = getIntent().getStringExtra("xdh");
        tvRight.setText("共：" + mList.size() + "条");
        ivPaixu.setImageResource(R.drawable.ic_paixu);
        mErrorDialog = new ErrorDialog(this);

    }

    @OnClick({R.id.tv_submit, R.id.titlebar_back, R.id.iv_paixu, R.id.tv_past, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.iv_paixu:
                isDaoXu = isDaoXu ? false : true;
                // The order changed, so paging restarts at page 0.
                mCurrent = 0;
                Collections.sort(mList, new Comparator<AskTeskBean>() {
                    @Override
                    public int compare(AskTeskBean o1, AskTeskBean o2) {
                        // Always reporting "less than" makes the sort reverse the list order
                        return -1;
                    }
                });
                // Rebuilds the first page from the new first two items; fewer than two items leave
                // a shorter page.
                mShowList.clear();
                try {
                    mShowList.add(mList.get(0));
                    mShowList.add(mList.get(1));
                } catch (Exception e) {
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_past:
                // Steps back only when a previous page exists; the adapter is notified even when
                // nothing changed.
                if (mCurrent > 0) {
                    mCurrent--;
                    mShowList.clear();
                    try {
                        mShowList.add(mList.get(mCurrent * 2));
                        if ((mCurrent * 2 + 1) <= mList.size()) {
                            mShowList.add(mList.get(mCurrent * 2 + 1));
                        }
                    } catch (Exception e) {
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_next:
                int mListSize;
                // Index of the last page: 4 items give 4/2-1 = 1 (pages 0 and 1), and 5 items give
                // 5/2 = 2, where page 2 holds only index 4. An empty list gives -1, so Next does
                // nothing.
                if (mList.size() % 2 == 0) {
                    mListSize = mList.size() / 2 - 1;
                } else {
                    mListSize = mList.size() / 2;
                }
                if (mCurrent < mListSize) {
                    mCurrent++;
                    mShowList.clear();
                    try {
                        // The first item of page mCurrent; the second is added only when the size
                        // check passes and the index exists.
                        mShowList.add(mList.get(mCurrent * 2));
                        if ((mCurrent * 2 + 1) <= mList.size()) {
                            mShowList.add(mList.get(mCurrent * 2 + 1));
                        }
                    } catch (Exception e) {
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_submit:
                submitJHWC();
                break;
        }
    }

    /**
     * Closes task rwdjbh for the stored operator. On code "0" it shows a toast and opens
     * NewFuHeActivity; other codes show the server's error text.
     */
    private void submitJHWC() {
        map.clear();
        map.put("proc", "APP_WMS_SXJH");
        map.put("type", "拣货完成");
        map.put("rwdjbh", rwdjbh);
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {
                try {
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        ShowUtils.showToast("拣货完成");
                        ToActivity(NewFuHeActivity.class);
                    } else {
                        String error = jsonObject.getJSONArray("Msg_info").getJSONArray(0).getJSONObject(0).getString("error").trim();
                        ShowUtils.showToast(error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mErrorDialog.show();
                    mErrorDialog.setError(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().popActivity(this);
        // Dismissing the dialog keeps it from outliving the Activity window, and nulling the field
        // drops the reference.
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }
}
