/*
 * Callback that receives the spinner and its row from ControlManager.addSpinner.
 */
package tpl.com.pbjh.activity.Zdybb.help;

import android.widget.LinearLayout;
import android.widget.Spinner;

public interface IResultSpinnerAndLLayout {
    void result(Spinner spinner,LinearLayout layout);
}
