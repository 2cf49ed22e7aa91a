/*
 * A drop-down popup that lists strings, one per row, in a ListView built in code. A tap on a row
 * calls the listener given to the constructor with that row's position, which indexes the same
 * list; closing the popup is left to the listener. The width follows the content until the caller
 * sets one, and a tap outside closes the popup.
 */
package tpl.com.pbjh.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class SpinnerPopwindow extends PopupWindow {

    public SpinnerPopwindow(Context context, List<String> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        ListView listView = new ListView(context);
        // The adapter keeps the caller's list itself, so position i is list item i.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // Dark text on the white popup, whatever the theme's default text colour is.
                textView.setTextColor(Color.BLACK);
                return textView;
            }
        });
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
