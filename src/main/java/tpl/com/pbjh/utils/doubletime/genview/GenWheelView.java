/*
 * Turns one element of a loosely typed data collection into a wheel row view. setup picks the
 * element at the given position based on the runtime type of the data object and passes it to the
 * subclass's genBody, which builds or refills the view. The parent argument is not used. If no
 * branch matches the data type, the passed-in view is returned unchanged.
 */
package tpl.com.pbjh.utils.doubletime.genview;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public abstract class GenWheelView implements IGenWheelView {

	@Override
	public View setup(Context ctx, int position, View view, ViewGroup parent, Object upData) {

		if (upData instanceof Object[]) {// 数组

			view = genBody(ctx, view, ((Object[]) upData)[position],
					position);

		} else if (upData instanceof ArrayList) {// 动态数组

			view = genBody(ctx, view, ((ArrayList<?>) upData).get(position),
					position);

		} else if (upData instanceof LinkedHashMap) {// value是list的集合

			// For a LinkedHashMap, the position indexes the concatenation of all list values in
			// insertion order. For example, with lists of sizes 3 and 2, position 4 skips the
			// first list (4-3=1) and yields element 1 of the second list.
			LinkedHashMap<?, ?> gef = (LinkedHashMap<?, ?>) upData;
			Set<?> set = gef.entrySet();
			Iterator<?> it = set.iterator();
			int allIds= position;
			while (it.hasNext()) {
				
				@SuppressWarnings("unchecked")
				Map.Entry<String, ArrayList<?>> entry = (Map.Entry<String, ArrayList<?>>) it.next();

				if (entry.getValue() instanceof List) {

					if(allIds< ((List<?>) entry.getValue()).size()){
						view = genBody(ctx, view,
								((List<?>) entry.getValue()).get(allIds), position);
						return view;
					}else{
						allIds=allIds-((List<?>) entry.getValue()).size();
					}
					

				}

			}

			// A position at or past the total of all list sizes yields null rather than the
			// passed-in view.
			return null;

		} else if (upData instanceof Cursor) {// Cursor

			((Cursor) upData).moveToPosition(position);
			// The whole cursor, already moved to the row, is passed as the bean, so genBody must
			// read the current row.
			view = genBody(ctx, view, upData, position);

		} else if (upData instanceof SparseArray<?>) {// SparseArray

			view = genBody(ctx, view,
					((SparseArray<?>) upData).valueAt(position),
					position);

		} else if (upData instanceof SparseBooleanArray) {// SparseBooleanArray

			// Here the position indexes key order, and the value is then looked up by the key at
			// that index.
			Boolean booleans = ((SparseBooleanArray) upData).get(((SparseBooleanArray) upData).keyAt(position));
			view = genBody(ctx, view, booleans,
					position);

		} else if (upData instanceof SparseIntArray) {// SparseIntArray

			view = genBody(ctx, view,
					((SparseIntArray) upData).valueAt(position),
					position);

		} else if (upData instanceof Vector) {// Vector

			view = genBody(ctx, view,
					((Vector<?>) upData).get(position), position);

		} else if (upData instanceof LinkedList) {// LinkedList

			view = genBody(ctx, view,
					((LinkedList<?>) upData).get(position), position);

		}

		return view;

	}

	/**
	 * Whatever this returns becomes the result of setup for every branch except the map one's
	 * fall-through.
	 */
	protected abstract View genBody(Context ctx, View v, Object bean,
			int position);
}
