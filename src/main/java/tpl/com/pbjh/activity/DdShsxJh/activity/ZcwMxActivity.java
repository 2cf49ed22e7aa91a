/*
 * Activity that only shows the activity_zcw_mx layout after the base class setup, with no further
 * behaviour.
 */
package tpl.com.pbjh.activity.DdShsxJh.activity;

import android.os.Bundle;

import tpl.com.pbjh.R;
import tpl.com.pbjh.activity.BaseActivity;

public class ZcwMxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zcw_mx);
    }
}
