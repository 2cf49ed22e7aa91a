/*
 * Drives a repeating pulse on one view. A background thread wakes every 1.5 s and posts a swell
 * animation to the UI thread, and that animation's end listener chains a shrink back. Instances
 * come only from instance(), which binds the activity used for runOnUiThread and the view to
 * animate. startHeartBeat lazily creates and starts the thread. stopHeartBeat interrupts it and
 * drops the reference, so the next start builds a new Thread object instead of reusing the stopped
 * one.
 */
package tpl.com.pbjh.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

public class BreathingUtils {
    private  Activity activity;
    private  View heartbeatViews; //背景 图片视图
    private  Thread heartbeatThread; //心跳线程

    private BreathingUtils( Activity activity,  View heartbeatViews) {
        this.activity = activity;
        this.heartbeatViews = heartbeatViews;
    }

    public  static BreathingUtils instance(Activity activity, View heartbeatViews){
        return new BreathingUtils(activity,heartbeatViews ) ;
    }


    /**
     * 开始 心跳
     */
    public  void startHeartBeat() {
        // The thread is created only on the first start or after stopHeartBeat has cleared the
        // field.
        if (heartbeatThread == null) {
            heartbeatThread = new HeatbeatThread();
        }
        // The isAlive check makes a second call a no-op while a pulse thread is already running.
        if (!heartbeatThread.isAlive())
            heartbeatThread.start();
    }

    /**
     * 停止心跳
     */
    public  void stopHeartBeat() {
        // After the interrupt, the thread leaves its loop at the next sleep, where the
        // InterruptedException handler returns. Clearing the field lets a later startHeartBeat
        // create a fresh thread.
        if (heartbeatThread != null && !heartbeatThread.isInterrupted()) {
            heartbeatThread.interrupt();
            heartbeatThread = null;
            System.gc();
        }
    }

     /**
     * 播放心跳的动画
     *
     * @param heartbeatViews 背景图片视图
     */
    private  void playHeartbeatAnimation(final View heartbeatViews) {
        // One pulse is 500 ms of swelling plus 1000 ms of shrinking, which is 1500 ms in total.
        // This matches the 1500 ms sleep in the thread loop, so each pulse ends about when the
        // next one is posted.
        AnimationSet swellAnimationSet = new AnimationSet(true);
        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.15f, 1, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //透明动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.48f, 0.3f);
        // The scale pivots at 0.5 of the view's own width and height, so the view grows to 115%
        // around its centre while its alpha drops from 0.48 to 0.3.
        swellAnimationSet.addAnimation(scaleAnimation);
        swellAnimationSet.addAnimation(alphaAnimation);

        swellAnimationSet.setDuration(500); // 毫秒
        swellAnimationSet.setInterpolator(new AccelerateInterpolator());//加速插值器
        // Keeping the end state holds the view at 1.15 scale and 0.3 alpha until the shrink set
        // starts, so there is no snap back between the two halves.
        swellAnimationSet.setFillAfter(true);
        swellAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //缩小动画集合
                AnimationSet shrinkAnimationSet = new AnimationSet(true);
                //缩放动画
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.15f, 1, 1.15f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                //透明动画
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 0.48f);
                shrinkAnimationSet.addAnimation(scaleAnimation);
                shrinkAnimationSet.addAnimation(alphaAnimation);

                shrinkAnimationSet.setDuration(1000);
                shrinkAnimationSet.setInterpolator(new DecelerateInterpolator());
                shrinkAnimationSet.setFillAfter(false); //动画执行完后不停留在执行完的状态
                // The shrink runs from 1.15 back to 1 and from 0.3 back to 0.48, with a
                // decelerating curve that mirrors the accelerating swell.
                heartbeatViews.startAnimation(shrinkAnimationSet);
            }
        });
        heartbeatViews.startAnimation(swellAnimationSet);
    }

    private class HeatbeatThread extends Thread {
        @Override
        public void run() {
            try {
                // A 100 ms delay comes before the first pulse. An interrupt during this delay ends
                // the thread before any animation is posted.
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            // An interrupt that arrives during sleep clears the flag and throws, so the return in
            // the catch block is what normally ends the loop.
            while (!isInterrupted()) {
                // View animations must be started on the UI thread, so each pulse is posted
                // through the bound activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playHeartbeatAnimation(heartbeatViews);
                    }
                });
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
