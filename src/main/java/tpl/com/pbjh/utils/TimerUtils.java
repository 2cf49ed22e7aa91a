/*
 * Runs a repeating countdown on the main-thread Handler, reporting the current second to an
 * OnTiming callback once per second. When the count reaches 1, it wraps back to recLen. setRecLen
 * should be called before startTiming, and timerDestory stops the posting.
 */
package tpl.com.pbjh.utils;

import android.os.Handler;

import tpl.com.pbjh.interfaces.OnTiming;

public class TimerUtils {
    private int recLen = 0;
    private int second = 0;

    /**
     * new Handler() binds to the constructing thread's Looper, so this object must be created on a
     * thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    private OnTiming onTiming;

    public TimerUtils() {
    }

    public void startTiming(OnTiming onTiming) {

        this.onTiming = onTiming;
        runnable = new Runnable() {
            @Override
            public void run() {
                // The value is reported before it changes. With setRecLen(3), the callback sees 3,
                // 2, 1, 3, 2, 1 and so on, one value per second.
                TimerUtils.this.onTiming.timerResult(second);
                if (second > 1) {
                    // Values above 1 count down. At 1 or less the count resets to recLen, so with
                    // the default of 0 the callback sees 0 every time.
                    second--;
                } else {
                    second = recLen;
                }
                ShowUtils.showLog(second + "");
                handler.postDelayed(this, 1000);

            }
        };
        // The first tick runs immediately rather than after one second.
        handler.postDelayed(runnable, 0);

    }


    /**
     * Sets both the reset value and the current count, so the next tick reports this number.
     */
    public void setRecLen(int recLen) {
        this.recLen = recLen;
        this.second = recLen;
    }

    public void timerDestory() {
        if (handler != null) {
            if (runnable != null) {
                // Removes any pending tick before dropping the references, so no further callbacks
                // fire.
                handler.removeCallbacks(runnable);
                runnable = null;
            }
            handler = null;
        }


    }

}
