/*
 * Base for the app's fragments. It adds EventBus registration, an activity-launch shortcut, a long
 * toast, and an optional dialog that is dismissed on request or on destroy.
 */
package tpl.com.pbjh.utils.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tpl.com.pbjh.bean.MsgEvent;

public   class BaseFragment extends LazyLoadFragment {


    public Dialog cusdialog;
    public boolean isLazyload=false;
    @Override
    protected int setContentView() {
        // Registration happens inside the layout callback, which runs before
        // LazyLoadFragment.onCreateView checks isRegistered, so that check skips a second
        // registration.
        EventBus.getDefault().register(this);
        return 0;
    }

    @Override
    protected void lazyLoad() {

    }

    public void ToActivity(Class cla) {
        Intent intent=new Intent(getActivity(), cla);
        startActivity(intent);
    }

    public void Toast(String content){
        Toast.makeText(getActivity(),content,Toast.LENGTH_LONG).show();
    }
    public void dismissProssDialog() {
        try {
            // Any exception from dismiss is printed instead of thrown.
            if (cusdialog!=null) {
                cusdialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    private void onEventMainThread(MsgEvent msgEvent) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);



        // Only a dialog that is still showing is dismissed; a null or closed one is left alone.
        if (cusdialog!=null) {
            if (cusdialog.isShowing()) {
                cusdialog.dismiss();
            }
        }
    }
}
