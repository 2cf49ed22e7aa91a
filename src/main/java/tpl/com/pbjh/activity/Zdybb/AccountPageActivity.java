/*
 * Lets the user build a row of report tabs. A drop-down lists report types, and picking one adds a
 * tab backed by a new AccountPageFragment. The picked type is then removed from the drop-down, so
 * each type can be added only once. mTitles, mList and mIdList grow together in click(), so index
 * i in each list belongs to the same tab, and MyPagerAdapter reads the first two. Page changes
 * copy the current tab's ids from mIdList, and a presenter reply with tag 0 replaces the drop-down
 * choices with the server's list.
 */
package tpl.com.pbjh.activity.Zdybb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;
import tpl.com.pbjh.adapter.AdapterClickListener;
import tpl.com.pbjh.bean.ControlEntity;
import tpl.com.pbjh.bean.ReportId;
import tpl.com.pbjh.bean.SelectEntity;
import tpl.com.pbjh.fragment.AccountPageFragment;
import tpl.com.pbjh.interfaces.TagView;
import tpl.com.pbjh.presenter.ZdybbPresenter;
import tpl.com.pbjh.utils.MWindowManager;
import tpl.com.pbjh.utils.ShowUtils;
import tpl.com.pbjh.utils.TableUtils;
import tpl.com.pbjh.utils.TimeUtil;
import tpl.com.pbjh.utils.dialog.SelectPopuWindow;
import tpl.com.pbjh.view.table.APSTSViewPager;
import tpl.com.pbjh.view.table.SlidingTabLayout;

public class AccountPageActivity extends BaseActivity implements AdapterClickListener, ViewPager.OnPageChangeListener, TagView {
    @InjectView(R.id.tl_dzh)
    SlidingTabLayout tlDzh;
    @InjectView(R.id.vp_dzh)
    APSTSViewPager vpDzh;
    @InjectView(R.id.ll_add)
    LinearLayout llAdd;

    /**
     * Fragments for the tabs, in tab order; kept the same length as mTitles and mIdList.
     */
    private ArrayList<AccountPageFragment> mList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private ZdybbPresenter presenter;
    private SelectPopuWindow selectPopuWindow;
    // current time
    private String mStime = "", mEtime = "";
    // select list
    private ArrayList<SelectEntity> mSeList = new ArrayList<>();
    // id list
    private ArrayList<ReportId> mIdList = new ArrayList<>();
    private ArrayList<ControlEntity> mControlList = new ArrayList<>();
    // current position
    private int mPosition = 0;
    /**
     * Ids of the tab currently shown, copied from mIdList in onPageSelected and, for the first
     * tab, in click().
     */
    private String mControlId = "", mSearchId = "";
    private int windowsWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_page);
        ButterKnife.inject(this);
        presenter = new ZdybbPresenter(this);
        // Start and end time both begin as the same current date string from TimeUtil.
        mStime = TimeUtil.getStringDate();
        mEtime = mStime;
        windowsWidth = getWindowManager().getDefaultDisplay().getWidth();
        vpDzh.setNoScroll(false);
        // Keeps every tab's fragment attached instead of destroying off-screen ones, so each
        // report keeps its state while the user swipes between tabs.
        vpDzh.setOffscreenPageLimit(Integer.MAX_VALUE);
        tlDzh.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] loc = MWindowManager.getLocation(llAdd);
                // When the sum taken from llAdd's location exceeds windowsWidth, the tab strip
                // switches to weight-based sizing: width 0 with weight 1 makes it take only the
                // room llAdd leaves in the row.
                if (windowsWidth - (loc[0] + loc[2] * 2) < 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tlDzh.getLayoutParams();
                    params.weight = 1;
                    params.width = 0;
                }
            }
        });
        vpDzh.addOnPageChangeListener(this);
        selectPopuWindow = new SelectPopuWindow(this, this);
        // The initial choices: four labels passed together with the ids 0, 1, 2 and 5.
        mSeList.addAll(TableUtils.getSelectData(new String[]{"库存查询", "进货单", "出库单", "复核单"}, new int[]{0, 1, 2, 5}));
        selectPopuWindow.setData(mSeList);
    }

    @OnClick({R.id.ll_add, R.id.ll_lshdzh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                // The list empties once every choice has been turned into a tab, so the toast
                // replaces an empty drop-down.
                if (mSeList.size() == 0) {
                    ShowUtils.showToast("没有可添加的表单了");
                    return;
                }
                selectPopuWindow.showAsDropDown(llAdd, 0, 0);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        mPosition = i;
        // Relies on mIdList having an entry for every page, which click() keeps true by adding one
        // per tab.
        mControlId = mIdList.get(mPosition).getControlId();
        mSearchId = mIdList.get(mPosition).getSearchId();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Runs when a drop-down row is picked; position indexes mSeList. Example: with two tabs open,
     * picking a row makes mTitles size 3, and the pager jumps to index 2.
     */
    @Override
    public void click(int flag, int position) {
        mTitles.add(mSeList.get(position).getName());
        mList.add(new AccountPageFragment());
        ReportId reportId = new ReportId();
        reportId.setControlId(mSeList.get(position).getMoudleId());
        mIdList.add(reportId);
        // The first tab's ids are set here because page 0 is already current after setAdapter, so
        // selecting it may not call onPageSelected.
        if (mIdList.size() == 1) {
            mPosition = 0;
            mControlId = mIdList.get(mPosition).getControlId();
        }
        // Removed only after its name and id were read above; removing it first would shift the
        // list and read the wrong row.
        mSeList.remove(position);
        // A fresh adapter is built on every add, so the pager and tab strip pick up the new count
        // and titles.
        vpDzh.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tlDzh.setViewPager(vpDzh, mTitles.toArray(new String[mTitles.size()]));
        vpDzh.setCurrentItem(mTitles.size() - 1);
        selectPopuWindow.dismiss();
        selectPopuWindow.setData(mSeList);
    }

    @Override
    public void getData(int tag, JSONObject data) throws JSONException {
        switch (tag) {
            case 0:
                // clear
                mSeList.clear();
                // Only the choices are rebuilt from the reply; mIdList stays with the open tabs.

                // Choices come from the first inner array of Msg_info; each has a NAME and an ID,
                // both trimmed.
                JSONArray array = data.getJSONArray("Msg_info").getJSONArray(0);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    SelectEntity se = new SelectEntity();
                    se.setName(obj.getString("NAME").trim());
                    se.setMoudleId(obj.getString("ID").trim());
                    mSeList.add(se);
                }
                selectPopuWindow.setData(mSeList);
                break;
        }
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
     * Serves pages straight from the activity's lists: the count and titles come from mTitles and
     * the fragments from mList.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }
    }

}
