/*
 * Shows the controls of one custom report, opened with the menu id and name passed in the Intent
 * extras "menuid" and "menuname". onCreate asks the presenter for the report's control layout.
 * getData turns the reply into one tab per entry, each a ControlFragment built from a
 * ControlEntity. Every ControlEntity carries its own copy of the full list of ViewEntity field
 * definitions. Tab titles in tiList and fragments in mFragments stay index-aligned and feed both
 * the pager adapter and the tab strip.
 */
package tpl.com.pbjh.activity.Zdybb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.bean.ControlEntity;
import tpl.com.pbjh.bean.SpinnerEntity;
import tpl.com.pbjh.bean.ViewEntity;
import tpl.com.pbjh.fragment.ControlFragment;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.presenter.ZdybbPresenter;
import tpl.com.pbjh.view.MultipleStatusView;
import tpl.com.pbjh.view.table.OnTabSelectListener;
import tpl.com.pbjh.view.table.SlidingTabLayout;

public class ZdyReportControlActivity extends BaseActivity implements TagView{

    @InjectView(R.id.tl_zdy)
    SlidingTabLayout tlZdy;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.vp_zdy)
    ViewPager vpZdy;
    @InjectView(R.id.msv_zdy_control)
    MultipleStatusView msvZdyControl;

    private ZdybbPresenter presenter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> tiList = new ArrayList<>();
    /**
     * One entry per tab, in the same order as mFragments and tiList.
     */
    private ArrayList<ControlEntity> coList = new ArrayList<>();
    private String mMenuid = "";
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zdy_report_control);
        ButterKnife.inject(this);
        presenter = new ZdybbPresenter(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Back arrow icon; taps on it arrive in onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_back);

        // view pager
        initTable();

        // The pager and tab listener are set up before the request, so they already exist when the
        // reply arrives.
        mMenuid = getIntent().getStringExtra("menuid");
        mTitle = getIntent().getStringExtra("menuname");
        // An empty or missing id shows the error in the status view instead of sending a request.
        if (mMenuid == null || mMenuid.isEmpty()) {
            msvZdyControl.showError("报表ID为空，不能正确读取报表");
        } else presenter.getControl(mMenuid, mTitle);

    }

    private void initTable() {
        // Tapping a tab moves the pager to the same index.
        tlZdy.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int i) {
                vpZdy.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        // The adapter starts with the empty fragment list that getData fills later.
        vpZdy.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        // Returns true for every item, so no menu event is passed on.
        return true;
    }

    /**
     * Handles the control reply whatever the tag. Msg_info holds two arrays: index 1 holds the
     * field definitions and index 0 holds the tabs.
     */
    @Override
    public void getData(int tag, JSONObject data) throws JSONException {
        JSONArray arrayView = data.getJSONArray("Msg_info").getJSONArray(1);
        ArrayList<ViewEntity> vList = new ArrayList<>();
        for (int i = 0; i < arrayView.length(); i++) {
            JSONObject obj = arrayView.getJSONObject(i);
            ViewEntity vEntity = new ViewEntity();
            vEntity.setId(obj.getString("ID"));
            vEntity.setTitle(obj.getString("Title"));
            vEntity.setDefault_value(obj.getString("DefaultValue"));
            vEntity.setControl_type(obj.getString("ControlType"));
            vEntity.setValue_type(obj.getString("ValueType"));
            vEntity.setValue(obj.getString("Value"));
            vEntity.setParent(obj.getString("Parent"));
            vEntity.setParam_name(obj.getString("ParamName"));
            // A ValueType of Json, in any case, means Value is itself a JSON array of Key/Value
            // objects. For example, [{"Key":"1","Value":"A"}] becomes one SpinnerEntity with key 1
            // and value A.
            if (vEntity.getValue_type().equalsIgnoreCase("Json")) {
                ArrayList<SpinnerEntity> data_list = new ArrayList<>();
                JSONArray array_h = new JSONArray(vEntity.getValue());
                for (int h = 0; h < array_h.length(); h++) {
                    JSONObject obj_h = array_h.getJSONObject(h);
                    SpinnerEntity sp = new SpinnerEntity();
                    sp.setKey(obj_h.getString("Key"));
                    sp.setValue(obj_h.getString("Value"));
                    data_list.add(sp);
                }
                vEntity.setSpList(data_list);
            }
            vList.add(vEntity);
        }

        JSONArray arrayTitle = data.getJSONArray("Msg_info").getJSONArray(0);
        ArrayList<ViewEntity> list = new ArrayList<>();
        for (int i = 0; i < arrayTitle.length(); i++) {
            // Each tab gets a new list, so tabs do not share one list object; the ViewEntity
            // objects inside are still shared.
            list = new ArrayList<>(vList);
            JSONObject obj = arrayTitle.getJSONObject(i);
            ControlEntity cEntity = new ControlEntity();
            String title = obj.getString("Title");
            cEntity.setId(obj.getString("ID"));
            cEntity.setTitle(title);
            cEntity.setControl_type(obj.getString("ControlType"));
            cEntity.setParent(obj.getString("Parent"));
            cEntity.setT_sql(obj.getString("TSql"));
            cEntity.setList(list);
            // A blank Title falls back to the menu name from the Intent for the tab label only;
            // the ControlEntity keeps the original title.
            if (title.trim().isEmpty()) title = mTitle;
            tiList.add(title);
            mFragments.add(ControlFragment.getInstance(cEntity));
            coList.add(cEntity);
        }

        // Titles are copied to an array in the same order as mFragments.
        tlZdy.setViewPager(vpZdy, tiList.toArray(new String[tiList.size()]), this, mFragments);
        vpZdy.setCurrentItem(0);

    }

    @Override
    public void error(int tag, String error) {

    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    /**
     * Counts pages by mFragments and titles them from tiList, which getData fills in step with
     * each other.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tiList.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
