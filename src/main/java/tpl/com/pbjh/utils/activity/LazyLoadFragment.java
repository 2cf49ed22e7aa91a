/*
 * Defers a fragment's data loading until its view exists and it is marked visible. isCanLoadData
 * runs both from onCreateView and from setUserVisibleHint, so whichever comes last triggers
 * lazyLoad. Hiding a loaded fragment calls stopLoad, and onDestroyView resets both flags so that a
 * recreated view loads again.
 */
package tpl.com.pbjh.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tpl.com.pbjh.bean.MsgEvent;
import tpl.com.pbjh.utils.AppManager;

//延迟加载Fragmetn
public abstract class LazyLoadFragment extends Fragment {

    protected boolean isInit =false;
    protected boolean isLoad =false;
    protected final String TAG = "LazyLoadFragment";
    public Handler handler;
    public Context context;
    public Activity activity;
    public View fragmentview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentview = inflater.inflate(setContentView(), container, false);
        ButterKnife.inject(this,fragmentview);
        // These are copied from AppManager's static fields here and on every visibility change, so
        // they hold whatever AppManager has at that moment.
        context= AppManager.context;
        activity= AppManager.activity;
        isInit = true;
       // A subclass may already have registered during setContentView, so checking first avoids
       // registering twice.
       if(!EventBus.getDefault().isRegistered(this)){
           EventBus.getDefault().register(this);
       }
        isCanLoadData();
        return fragmentview;
    }

    //设置布局文件
    protected abstract int setContentView();
    //懒加载
    protected abstract void lazyLoad();


    @Subscribe
    public void onEvent(MsgEvent msgEvent){

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        context= AppManager.context;
        activity= AppManager.activity;
        isCanLoadData();
    }

    private void isCanLoadData() {
        if(!isInit){
            // Hints that arrive before the view exists are ignored; onCreateView repeats the check
            // once isInit is true.
            return;
        }
        if(this.getUserVisibleHint()){
            // isLoad is not checked here, so lazyLoad runs every time the fragment becomes
            // visible.
            lazyLoad();
            isLoad=true;
        }else{

            if (isLoad){
                stopLoad();
            }
        }
    }
    //资源释放
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit=false;
        isLoad=false;
    }

    protected View getContentView() {
        return fragmentview;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {

        // Works only after onCreateView has set fragmentview. The cast is unchecked, so a wrong T
        // fails where the result is used.
        return (T) getContentView().findViewById(id);
    }

    //资源释放
    protected void stopLoad(){
        if (handler!=null){
            // A null token removes every pending callback and message.
            handler.removeCallbacksAndMessages(null);
        }
        System.runFinalization();
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
        System.runFinalization();
        System.gc();
    }


}
