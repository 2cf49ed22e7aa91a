/*
 * Loads the translate_ltr animation resource through AppManager.context, which must be set before
 * either method is called.
 */
package tpl.com.pbjh.utils;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import tpl.com.pbjh.R;

public class Rotate3dUtils {
    /**
     * 对外提供的到xml文件
     *
     * @return Animation
     */

    public static Animation getJustAnimation(int mCenterX, int mCenterY) {

        // AnimationUtils.loadAnimation inflates a new Animation object on each call, so callers
        // never share state between returned animations.
        return AnimationUtils.loadAnimation(AppManager.context, R.anim.translate_ltr);
    }

    public static Animation getBackAnimation(int mCenterX, int mCenterY) {

        return AnimationUtils.loadAnimation(AppManager.context, R.anim.translate_ltr);


    }
}
