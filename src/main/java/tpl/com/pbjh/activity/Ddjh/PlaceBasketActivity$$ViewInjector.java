/*
 * Connects PlaceBasketActivity to its layout. inject looks up five views by id in source, stores
 * them in the activity's fields, and makes the back and right title-bar containers call
 * onViewClicked. findRequiredView fails when an id is missing, naming the quoted field and method
 * in its message. reset sets the same fields to null so the views are no longer held.
 */
package tpl.com.pbjh.activity.Ddjh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import tpl.com.pbjh.R;

public class PlaceBasketActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PlaceBasketActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_placebasket, "field 'rvPlacebasket'");
    target.rvPlacebasket = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack' and method 'onViewClicked'");
    target.titlebarBack = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The title gets no listener, so it is cast straight into its field without going through
    // view.
    target.titlebarTitle = (TextView) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  public static void reset(PlaceBasketActivity target) {
    target.rvPlacebasket = null;
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.tvRight = null;
    target.llRight = null;
  }
}
