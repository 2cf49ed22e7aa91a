/*
 * Handles soft-keyboard behaviour for EditText fields. onEnterListener and onDelListener wire key
 * and editor events to one callback interface, edtextChangeListener. showJianPan, closeJianPan and
 * showKeyboard show or hide the keyboard through InputMethodManager. When Enter or Done is
 * detected, the keyboard is closed first and then the callback runs.
 */
package tpl.com.pbjh.utils;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class SoftUtlils {

    public static void onEnterListener(final EditText editText, final edtextChangeListener ed) {
        // Unlike RunJianPanListener, this sets only the no-enter-action flag and leaves the IME
        // action unchanged.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEND
                   || actionId == EditorInfo.IME_ACTION_DONE
                   || ((null != event) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                           && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    // The keyboard is hidden through AppManager.activity rather than the
                    // EditText's own context, so that field must be set. Hiding happens before the
                    // callback runs.
                    closeJianPan(AppManager.activity,editText);
                    ed.ChangeListener();
                }
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;

            }
        });

    }

    /**
     * edText输入字符改变监听
     */
    public interface edtextChangeListener {
        void ChangeListener();
    }


    /**
     * 监听是否退格
     */
    public  static void onDelListener(EditText editText, final edtextChangeListener edtextChangeListener) {
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key action is not checked, so both the press and the release of a delete key
                // event reach the callback.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    edtextChangeListener.ChangeListener();
                }
                // Returning false lets the delete key still remove text in the field.
                return false;
            }
        });
    }


    /**
     * 打开键盘
     */
    public static void showJianPan(Context context, EditText FKEdittext) {
        if (FKEdittext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            // SHOW_FORCED asks for the keyboard even when the field was not focused by the user.
            imm.showSoftInput(FKEdittext, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 关闭键盘
     */
    public static void closeJianPan(Context context, EditText FKEdittext) {
        if (FKEdittext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            // The keyboard is hidden using the field's window token, so it has an effect only
            // while the field is attached to a window.
            imm.hideSoftInputFromWindow(FKEdittext.getWindowToken(), 0);
        }
    }

    /**
     * 显示或隐藏键盘
     *
     * @param isShow   true显示键盘，false隐藏键盘
     */
    public static void showKeyboard(Activity activity, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (isShow) {
                // With a focused view, the keyboard is shown for that view. Without one,
                // toggleSoftInput with SHOW_FORCED flips the keyboard state instead.
                if (activity.getCurrentFocus() != null) {
                    imm.showSoftInput(activity.getCurrentFocus(), 0);
                } else {
                    //this will show the soft keyboard.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            } else {
                // Hiding uses the focused view's window token. Without focus, it uses the window's
                // own token, so a hidden keyboard stays hidden.
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    //this will hide the soft keyboard.
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }



}
