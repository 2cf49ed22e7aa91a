/*
 * Builds a query form from a ControlEntity's list of ViewEntity definitions, sends the entered
 * values through ZdybbPresenter, and shows the returned rows in a SmartTable. getInstance must
 * supply the entity before lazyLoad runs, because initControl reads it directly. initControl lays
 * the controls into horizontal rows of up to four and records each one in vList as an AddView.
 * onViewClicked reads vList back into a parameter map, and the presenter's TagView callbacks
 * either fill the table or show a toast.
 */
package tpl.com.pbjh.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.data.table.TableData;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.Zdybb.help.ControlManager;
import tpl.com.pbjh.activity.Zdybb.help.IResultSpinnerAndLLayout;
import tpl.com.pbjh.bean.AddView;
import tpl.com.pbjh.bean.ControlEntity;
import tpl.com.pbjh.bean.ViewEntity;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.presenter.ZdybbPresenter;
import tpl.com.pbjh.utils.JsonHelper;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TableUtils;
import tpl.com.pbjh.utils.TimeUtil;
import tpl.com.pbjh.utils.activity.BaseFragment;
import tpl.com.pbjh.view.MultipleStatusView;

public class ControlFragment extends BaseFragment implements TagView {

    @InjectView(R.id.ll_controls)
    LinearLayout llControls;
    @InjectView(R.id.btn_zdy_search)
    Button btnZdySearch;
    @InjectView(R.id.msv_zdy_control)
    MultipleStatusView msvZdyControl;
    @InjectView(R.id.st_mx)
    SmartTable stMx;

    /**
     * Set only through getInstance and never null-checked, so a fragment created any other way
     * fails in initControl.
     */
    private ControlEntity cEntity;
    private ControlManager cManager;
    private ZdybbPresenter presenter;
    /**
     * Default date shown by every date picker; it is computed once, on the first DateTimePicker,
     * and reused for the rest.
     */
    private String mDate = "";
    /**
     * One entry per rendered control, in list order; it is the only source of parameters at search
     * time and also serves as the "already built" flag in lazyLoad.
     */
    private ArrayList<AddView> vList = new ArrayList<>();
    private AddView currentAddView;
    /**
     * Row currently being filled; createLinear replaces it only when it is null or already holds
     * four children.
     */
    private LinearLayout mHlinear;

    public static ControlFragment getInstance(ControlEntity ce) {
        ControlFragment sf = new ControlFragment();
        sf.cEntity = ce;
        return sf;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_zdy_control;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The build runs only while vList is empty, so revisiting the fragment does not add
        // duplicate controls. If the entity yields no recognised controls, vList stays empty and
        // the presenter and controls are rebuilt on every lazyLoad.
        if (vList.size() == 0) {
            presenter = new ZdybbPresenter(this);
            initControl();
            TableUtils.getTableConfig(getActivity(), stMx.getConfig());
            stMx.getConfig().setTableTitleStyle(new FontStyle(DensityUtil.dp2px(18f), getResources().getColor(R.color.black_101010)));
            stMx.getConfig().setContentStyle(new FontStyle(DensityUtil.dp2px(18f), getResources().getColor(R.color.black_7E7E7E)));
        }

    }

    private void initControl() {
        cManager = new ControlManager(getActivity());

        ArrayList<ViewEntity> list = cEntity.getList();
        // An empty definition list shows the empty state, but the loop below still runs harmlessly
        // over zero items.
        if (list.size() == 0) {
            msvZdyControl.showEmpty("报表未设置查询，无法展示数据");
        } else {
            msvZdyControl.showContent();
        }
        createLinear();

        // A row is added to llControls once it reaches four children or the last list index is
        // reached. For example, six controls give one row of four and then one row of two.
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so the anonymous spinner callback can test the last-index
            // condition.
            final int j = i;
            ViewEntity vControl = list.get(i);
            switch (vControl.getControl_type()) {
                case "TextBox":
                    EditText ev = cManager.addEditTextView(vControl.getDefault_value(), vControl.getTitle());

                    mHlinear.addView(ev);

                    // a row holds at most four controls
                    if (mHlinear.getChildCount() == 4 || i == list.size() - 1) {
                        llControls.addView(mHlinear);
                        llControls.addView(cManager.addLine());
                        createLinear();
                    }
                    currentAddView = new AddView();
                    currentAddView.setTv(ev);
                    currentAddView.setControl_type(vControl.getControl_type());
                    currentAddView.setParam_name(vControl.getParam_name());
                    currentAddView.setTitle(vControl.getTitle());
                    vList.add(currentAddView);
                    break;
                case "ComboBox":
                    final ViewEntity vc = vControl;
                    // The row and the AddView are filled inside the callback, so this control's
                    // place in mHlinear and vList depends on when ControlManager invokes result.
                    cManager.addSpinner(vControl.getSpList(), vControl.getDefault_value(), vControl.getTitle(), new IResultSpinnerAndLLayout() {
                        @Override
                        public void result(Spinner spinner, LinearLayout linearLayout) {
                            mHlinear.addView(linearLayout);

                            if (mHlinear.getChildCount() == 4 || j == list.size() - 1) {
                                llControls.addView(mHlinear);
                                llControls.addView(cManager.addLine());
                                createLinear();
                            }

                            // ComboBox and DateTimePicker add a second separator line after every
                            // control, unlike TextBox.
                            llControls.addView(cManager.addLine());
                            currentAddView = new AddView();
                            currentAddView.setSpinner(spinner);
                            currentAddView.setControl_type(vc.getControl_type());
                            currentAddView.setParam_name(vc.getParam_name());
                            currentAddView.setTitle(vc.getTitle());
                            currentAddView.setSpList(vc.getSpList());
                            vList.add(currentAddView);
                        }
                    });
                    break;
                case "DateTimePicker":
                    if (mDate.isEmpty()) {
                        // TimeUtil receives today's date string and the offset "-1"; the result is
                        // cached in mDate.
                        mDate = TimeUtil.getNextDay(TimeUtil.getStringDate(), "-1");
                    }
                    TextView tv = cManager.addDatePicker(vControl.getTitle(), mDate);
                    mHlinear.addView(tv);

                    if (mHlinear.getChildCount() == 4 || i == list.size() - 1) {
                        llControls.addView(mHlinear);
                        llControls.addView(cManager.addLine());
                        createLinear();
                    }
                    llControls.addView(cManager.addLine());
                    currentAddView = new AddView();
                    currentAddView.setTv(tv);
                    currentAddView.setControl_type(vControl.getControl_type());
                    currentAddView.setParam_name(vControl.getParam_name());
                    currentAddView.setTitle(vControl.getTitle());
                    vList.add(currentAddView);
                    break;
                // Unknown control types get no view and no vList entry, so they contribute no
                // search parameter.
                default:
                    break;
            }

        }
        // A last definition of an unknown type skips the flush above, so a partial row left over
        // is added here.
        if (mHlinear.getChildCount() > 0 && mHlinear.getParent() == null) {
            llControls.addView(mHlinear);
            llControls.addView(cManager.addLine());
        }

    }

    private void createLinear() {
        // Keeps the current row when it still has room, so calling this after a flush of a partial
        // last row leaves the same instance in place.
        if (mHlinear == null || mHlinear.getChildCount() == 4) {
            mHlinear = new LinearLayout(getActivity());
            mHlinear.setBackgroundResource(R.color.bg_gray);
            LinearLayout.LayoutParams lp_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mHlinear.setLayoutParams(lp_ll);
            mHlinear.setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    @OnClick(R.id.btn_zdy_search)
    public void onViewClicked() {
        // Keys are parameter names with every "@" removed. If two controls share a name, the later
        // one in vList overwrites the earlier one.
        HashMap<String, String> map = new HashMap<>();
        for (AddView vControl : vList) {

            if (vControl.getControl_type().equals("ComboBox")) {
                // Sends the value of the SpinnerEntity at the selected position, not the displayed
                // text. This relies on spinner positions lining up with getSpList order.
                map.put(vControl.getParam_name().replace("@", ""), vControl.getSpList().get(vControl.getSpinner().getSelectedItemPosition()).getValue());
            } else {
                String con = vControl.getTv().getText().toString();
                // Strips the "title：" prefix (full-width colon) that the control displays. For
                // example, title "Code" with text "Code：123" sends "123".
                con = con.replace(vControl.getTitle() + "：", "");
                map.put(vControl.getParam_name().replace("@", ""), con);
            }
        }
        // Added after the loop, so "showid" always carries the entity id even if a control uses
        // the same key.
        map.put("showid", cEntity.getId());
        presenter.search(map);
    }

    @Override
    public void getData(int tag, JSONObject data) throws JSONException {
        // The tag is ignored. The table is built from the first inner array of "Msg_info", and a
        // missing key or a non-array value throws JSONException to the caller.
        JSONArray array = data.getJSONArray("Msg_info").getJSONArray(0);
        ArrayList<Object> list = JsonHelper.jsonToMapList(array.toString());
        TableData tableData = MapTableData.create("明细", list);
        stMx.setTableData(tableData);
    }

    @Override
    public void error(int tag, String error) {
        ShowUtils.showToast(error);

    }

    @Override
    public void start() {
        ShowUtils.showToast("开始加载数据");
    }

    @Override
    public void end() {

    }

}
