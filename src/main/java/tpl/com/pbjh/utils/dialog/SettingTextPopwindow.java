/*
 * A drop-down popup listing text sizes, one row per entry shown as the size's text (e.g. "12.0",
 * as SettingTextActivity's label shows it). The list is built in code; a tap on a row goes to the
 * listener passed in, with the row position indexing the given list. The popup is focusable and
 * closes on an outside tap; the caller shows it with showAsDropDown and closes it with dismiss.
 */
package tpl.com.pbjh.utils.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

public class SettingTextPopwindow extends PopupWindow {

    public SettingTextPopwindow(Activity context, List<Float> list, AdapterView.OnItemClickListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;

        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // The adapter keeps the caller's list, so row i is list entry i.
        listView.setAdapter(new ArrayAdapter<Float>(context, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(listener);
        setContentView(listView);

        // A fixed size: 58 rows would otherwise run past the screen, so the list scrolls.
        setWidth((int) (150 * density));
        setHeight((int) (300 * density));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
