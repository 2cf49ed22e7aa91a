/*
 * The wheel view that the wheel listeners of this package report on. The date dialogs use the
 * platform's pickers, so nothing here draws a wheel; the listeners only name this type.
 */
package tpl.com.pbjh.utils.doubletime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView2 extends View {
    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
