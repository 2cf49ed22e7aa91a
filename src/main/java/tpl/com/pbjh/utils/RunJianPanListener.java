/*
 * Attaches an editor-action listener that calls back when the user finishes input from the soft
 * keyboard or presses Enter.
 */
package tpl.com.pbjh.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class RunJianPanListener {
    public static void onEnterListener(final EditText editText, final edtextChangeListener ed) {
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // Each setImeOptions call replaces the previous value, so IME_ACTION_DONE is the option
        // left in effect.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A hardware Enter counts only on ACTION_DOWN, so one key press triggers the
                // callback once rather than again on key-up.
                if ( actionId== EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || ((null != event) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction()))) {

                    ed.ChangeListener();

                }

                // Returning false leaves the event unconsumed, so the default editor-action
                // handling still runs after the callback.
                return false;
            }
        });

    }




    /**
     * edText输入字符改变监听
     */
    public interface edtextChangeListener{
        void ChangeListener();
    }
}
