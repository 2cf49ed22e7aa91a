/*
 * Shows per-user counts for a chosen date range as list rows and a two-column chart. onCreate
 * computes the day, week and month ranges, builds the list adapter and loads the day range. Each
 * range button restyles the buttons and calls getGeRenYeJi with its stored start and end strings.
 * The two date buttons open a picker whose callbacks overwrite daySrart and dayOver and reload
 * once the end date is confirmed. getGeRenYeJi fills the shared map and sends it through
 * getUrlValue; its response handler rebuilds mBuHuoList, mColumns and xValues from scratch and
 * hands them to the adapter and chart.
 */
package tpl.com.pbjh.activity.GeRenJiXiao;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.PerfectAdapter;
import tpl.com.pbjh.adapter.PerfectViewholder;
import tpl.com.pbjh.bean.BuHuoBean;
import tpl.com.pbjh.interfaces.OnResponseAndError;
import tpl.com.pbjh.utils.AppManager;
import tpl.com.pbjh.utils.DateTimerPickerUtils.DatesUtil;
import tpl.com.pbjh.utils.SPUtils;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.doubletime.OnSureLisener;
import tpl.com.pbjh.utils.doubletime.TimeDilaogUtils;
import tpl.com.pbjh.utils.doubletime.bean.DateType;
import tpl.com.pbjh.view.MultipleStatusView;

public class JiXiaoActivity extends BaseActivity {
    @InjectView(R.id.btn_jixiao_today)
    Button btnJixiaoToday;
    @InjectView(R.id.btn_jixiao_week)
    Button btnJixiaoWeek;
    @InjectView(R.id.btn_jixiao_month)
    Button btnJixiaoMonth;
    @InjectView(R.id.btn_jixiao_start)
    Button btnJixiaoStart;
    @InjectView(R.id.btn_jixiao_end)
    Button btnJixiaoEnd;
    @InjectView(R.id.rv_jixiao)
    RecyclerView rvJixiao;
    @InjectView(R.id.titlebar_back)
    LinearLayout titlebarBack;
    @InjectView(R.id.titlebar_title)
    TextView titlebarTitle;
    @InjectView(R.id.msv_grjx)
    MultipleStatusView msvGrjx;
    @InjectView(R.id.chart_grjx)
    ColumnChartView ccvGrjx;
    /**
     * Request parameters reused by every getGeRenYeJi call; the map is cleared before each fill,
     * so no key from an earlier request carries over.
     */
    private Map map = new HashMap();
    /**
     * Set to the day range by getMonthDate and overwritten by the picker callbacks; the picker
     * opens at them, while the Today button asks DatesUtil for today's bounds again.
     */
    private String daySrart = "";
    private String dayOver = "";
    /**
     * The week and month bounds keep only the text before the first space of the DatesUtil value.
     */
    private String weekStart = "";
    private String weekOver = "";
    private String monthStart = "";
    private String monthOver = "";
    private List<BuHuoBean> mBuHuoList = new ArrayList<>();
    private PerfectAdapter mBuHuoAdapter;
    private String isBtn = "";
    /**
     * Raw picker dates, compared by DatesUtil.isTrue once the end date is confirmed.
     */
    Date pDateStart;
    Date pDateEnd;
    /**
     * Parallel lists: the AxisValue at index i labels the Column at index i, and every response
     * rebuilds both.
     */
    private ArrayList<AxisValue> xValues = new ArrayList<>();
    private ArrayList<Column> mColumns = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_xiao);
        ButterKnife.inject(this);
        titlebarTitle.setText("个人绩效");
        // Order matters: the views must be injected before getMonthDate writes button text, and
        // the adapter must exist before getGeRenYeJi, because the response's finally block calls
        // notifyDataSetChanged on it.
        getMonthDate();
        initBuHuoAdaper();
        getGeRenYeJi(daySrart, dayOver);
    }

    /**
     * 按钮背景选择器
     *
     * @param isToday
     * @param isWeek
     * @param isMonth
     * @param isDate
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroundColor(boolean isToday, boolean isWeek, boolean isMonth, boolean isDate) {
        // Example: a Week click passes (false, true, false, false), so week gets the filled
        // drawable and today and month the outline one. Because isDate is false, both picker
        // buttons also revert to their placeholder text. Picker clicks pass isDate true, which
        // keeps the chosen dates shown.
        if (isToday) {
            btnJixiaoToday.setBackground(getResources().getDrawable(R.drawable.bk_shixin_biaotilan_bian));
        } else {
            btnJixiaoToday.setBackground(getResources().getDrawable(R.drawable.bk_kongxin_lanse_yuanjiao));
        }
        if (isWeek) {
            btnJixiaoWeek.setBackground(getResources().getDrawable(R.drawable.bk_shixin_biaotilan_bian));
        } else {
            btnJixiaoWeek.setBackground(getResources().getDrawable(R.drawable.bk_kongxin_lanse_yuanjiao));
        }
        if (isMonth) {
            btnJixiaoMonth.setBackground(getResources().getDrawable(R.drawable.bk_shixin_biaotilan_bian));
        } else {
            btnJixiaoMonth.setBackground(getResources().getDrawable(R.drawable.bk_kongxin_lanse_yuanjiao));
        }
        if (!isDate) {
            btnJixiaoStart.setText("选择开始日期");
            btnJixiaoEnd.setText("选择结束日期");
        }
    }

    /**
     * 初始化适配器
     */
    private void initBuHuoAdaper() {
        mBuHuoAdapter = new PerfectAdapter(AppManager.activity, R.layout.item_threetextview, mBuHuoList) {
            @Override
            public void setData(PerfectViewholder holder, Object o) {
                // The cast is unchecked, so mBuHuoList must hold only BuHuoBean items.
                BuHuoBean bean = (BuHuoBean) o;
                holder.setText(R.id.tv_item_twotextview_value1, "品种数：" + bean.getPzs());
                holder.setText(R.id.tv_item_twotextview_value2, "条目数：" + bean.getTms());
                holder.setText(R.id.tv_item_twotextview_value3, "人员名称：" + bean.getDzyname());
            }
        };
        rvJixiao.setLayoutManager(new LinearLayoutManager(AppManager.activity, LinearLayoutManager.VERTICAL, false));
        rvJixiao.setAdapter(mBuHuoAdapter);
        // Declares that the RecyclerView's own size does not depend on adapter contents, so
        // adapter changes need no relayout of the view itself.
        rvJixiao.setHasFixedSize(true);
        rvJixiao.setNestedScrollingEnabled(false);
    }

    private void getMonthDate() {
        // The day bounds keep the full DatesUtil string; only week and month are trimmed below.
        daySrart = "" + DatesUtil.getDaySart();
        dayOver = "" + DatesUtil.getDayOver();
        weekStart = "" + DatesUtil.getBeginDayOfWeek();
        // Requires a space in the value: a value "A B" becomes "A", but with no space indexOf
        // gives -1 and substring throws StringIndexOutOfBoundsException.
        weekStart = weekStart.substring(0, weekStart.indexOf(" "));
        weekOver = "" + DatesUtil.getEndDayOfWeek();
        weekOver = weekOver.substring(0, weekOver.indexOf(" "));
        monthStart = "" + DatesUtil.getBeginDayOfMonth();
        monthStart = monthStart.substring(0, monthStart.indexOf(" "));
        monthOver = "" + DatesUtil.getEndDayOfMonth();
        monthOver = monthOver.substring(0, monthOver.indexOf(" "));
        // The picker buttons start with placeholder text until a date is chosen.
        btnJixiaoStart.setText("选择开始日期");
        btnJixiaoEnd.setText("选择结束日期");
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.titlebar_back, R.id.btn_jixiao_today, R.id.btn_jixiao_week, R.id.btn_jixiao_month, R.id.btn_jixiao_start, R.id.btn_jixiao_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.btn_jixiao_today:
                setBackgroundColor(true, false, false, false);
                getGeRenYeJi("" + DatesUtil.getDaySart(), "" + DatesUtil.getDayOver());
                break;
            case R.id.btn_jixiao_week:
                setBackgroundColor(false, true, false, false);
                getGeRenYeJi(weekStart, weekOver);
                break;
            case R.id.btn_jixiao_month:
                setBackgroundColor(false, false, true, false);
                getGeRenYeJi(monthStart, monthOver);
                break;
            case R.id.btn_jixiao_start:
                // Both date buttons clear the range highlights and open the same picker; the query
                // runs only from onEndSure.
                setBackgroundColor(false, false, false, true);
                initPicker();
                break;
            case R.id.btn_jixiao_end:
                setBackgroundColor(false, false, false, true);
                initPicker();
                break;
            default:
                break;
        }

    }

    private void initPicker() {
        // The current daySrart and dayOver are passed in as the picker's starting values, so after
        // one pick it opens at the last chosen dates.
        TimeDilaogUtils.showDatePickDialog("选择日期", DateType.TYPE_YMD, daySrart, dayOver, true, new OnSureLisener() {
            @Override
            public void onStartSure(Date date) {
                ShowUtils.showLog("start");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Formatted as yyyy-MM-dd; the same text goes to the button and, later, into the
                // request.
                daySrart = sdf.format(date);
                pDateStart = date;
                btnJixiaoStart.setText(daySrart);
            }

            @Override
            public void onEndSure(Date date) {
                ShowUtils.showLog("end");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                dayOver = sdf.format(date);
                btnJixiaoEnd.setText(dayOver);
                pDateEnd = date;
                // The query reloads only when isTrue accepts the pair; otherwise the list is
                // emptied and a message is shown.
                boolean isTrue = DatesUtil.isTrue(pDateStart, pDateEnd);
                if (isTrue) {
                    getGeRenYeJi(daySrart, dayOver);
                } else {
                    // Clearing the list keeps rows from an earlier range from staying visible next
                    // to a rejected range.
                    mBuHuoList.clear();
                    mBuHuoAdapter.notifyDataSetChanged();
                    ShowUtils.showToast("开始日期不能大于结束日期");
                }
            }
        });
    }

    public void getGeRenYeJi(String startTime, String overTime) {
        map.clear();
        map.put("proc", "APP_WMS_jh_rwts");
        map.put("type", "平板拣货任务");
        map.put("ksrq", startTime);
        map.put("jsrq", overTime);
        // The dzyid stored in SPUtils, or an empty string if none was saved.
        map.put("dzyid", SPUtils.getInstance().getString("dzyid", ""));
        getUrlValue("/SelectAndReturnJson.ashx", map, new OnResponseAndError() {
            @Override
            public void OnResponse(JSONObject jsonObject) {

                ShowUtils.showLog(jsonObject.toString());
                try {
                    // Everything is cleared before parsing, so each outcome, including errors,
                    // starts from empty lists; the finally block then refreshes the adapter.
                    mBuHuoList.clear();
                    mColumns.clear();
                    xValues.clear();
                    // Success requires the trimmed Msg_code to equal "0". For any other code, the
                    // whole response JSON becomes the empty-state text.
                    if (jsonObject.getString("Msg_code").trim().equals("0")) {
                        JSONArray pArray = jsonObject.getJSONArray("Msg_info");
                        if (pArray.length() > 0) {
                            // Msg_info is read as an array of arrays, and only the first inner
                            // array is used.
                            pArray = pArray.getJSONArray(0);
                            if (pArray.length() > 0) {
                                // Only the object at index 0 is read. It yields one list row and
                                // two columns, at x positions 0 and 1.
                                for (int i = 0; i < 1; i++) {
                                    JSONObject pObject = pArray.getJSONObject(i);
                                    mBuHuoList.add(new BuHuoBean(pObject.getString("品种数").trim(), pObject.getString("条目数").trim(), pObject.getString("dzyname").trim()));
                                    // getLong parses the same field read as a string above;
                                    // insertColumn receives the value widened to float.
                                    insertColumn(0, pObject.getLong("品种数"), "品种数");
                                    insertColumn(1, pObject.getLong("条目数"), "条目数");
                                }
                                msvGrjx.showContent();

                                ColumnChartData clumnData = new ColumnChartData(mColumns);// 往上图填充数据

                                Axis axisX = new Axis(xValues); // X轴
                                axisX.setHasSeparationLine(false);// 是否有分割线
                                axisX.setTextSize(22);// 字体大小
                                axisX.setTextColor(getResources().getColor(R.color.heise));// 颜色
                                clumnData.setAxisXBottom(axisX); // 填充X轴

                                // Passing null removes the Y axis, leaving only the column labels
                                // to show values.
                                clumnData.setAxisYLeft(null); // 不显示Y轴

                                ccvGrjx.setZoomEnabled(false);// 禁止缩放
                                ccvGrjx.setColumnChartData(clumnData);
                                ccvGrjx.setValueSelectionEnabled(true); // 选中突出显示

                                ccvGrjx.startDataAnimation(); // 开启动画

                            } else {
                                msvGrjx.showEmpty("暂无数据");
                            }
                        } else {
                            msvGrjx.showEmpty("暂无数据");
                        }
                    } else {
                        msvGrjx.showEmpty(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    msvGrjx.showEmpty("数据解析错误");

                } finally {
                    // Runs on every path, so the list always reflects the cleared or rebuilt
                    // mBuHuoList.
                    mBuHuoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds one column with a single subcolumn coloured by ChartUtils.nextColor, with its label
     * always shown. It appends the matching AxisValue so both lists stay index-aligned.
     */
    private void insertColumn(int position, float num, String xName) {
        List<SubcolumnValue> values = new ArrayList<>();
        values.add(new SubcolumnValue(num, ChartUtils.nextColor()));
        Column column = new Column(values);
        column.setHasLabels(true); // 数据上显示label，默认为false
        column.setHasLabelsOnlyForSelected(false); // 点击才显示label，默认为false
        mColumns.add(column); // 往column添数据
        xValues.add(new AxisValue(position).setLabel(xName));
    }
}
