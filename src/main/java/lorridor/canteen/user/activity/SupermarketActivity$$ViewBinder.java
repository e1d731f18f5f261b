/*
 * Connects SupermarketActivity's layout views to its fields and sends clicks on four of them to
 * its onViewClicked method, using Butter Knife's Finder and ViewBinder contract. bind looks up
 * each required view in the source and casts it into the matching target field. For each clickable
 * view it also keeps the view on an InnerUnbinder and attaches a DebouncingOnClickListener. The
 * returned unbinder undoes this: unbind nulls all six fields and removes the four listeners, and a
 * second call throws IllegalStateException.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class SupermarketActivity$$ViewBinder<T extends lorridor.canteen.user.activity.SupermarketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // One view backs both the mTvExchange field and a click handler, so its description names
    // both; findRequiredView uses that text in its error when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'onViewClicked'");
    target.mTvExchange = finder.castView(view, R.id.tv_exchange, "field 'mTvExchange'");
    // The unbinder keeps this view so unbind can remove the listener after the target's field has
    // been nulled.
    unbinder.tvExchangeView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_title, "field 'mRlayoutTitle'");
    target.mRlayoutTitle = finder.castView(view, R.id.rlayout_title, "field 'mRlayoutTitle'");
    view = finder.findRequiredView(source, R.id.tv_internal_goods, "field 'mTvInternalGoods'");
    target.mTvInternalGoods = finder.castView(view, R.id.tv_internal_goods, "field 'mTvInternalGoods'");
    view = finder.findRequiredView(source, R.id.view_01, "field 'mView01'");
    target.mView01 = view;
    view = finder.findRequiredView(source, R.id.view_02, "field 'mView02'");
    target.mView02 = view;
    // img_back has no field, only a click handler, so the unbinder holds the only reference to
    // this view.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_01, "method 'onViewClicked'");
    unbinder.rlayout01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_02, "method 'onViewClicked'");
    unbinder.rlayout02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.SupermarketActivity> implements Unbinder {
    private T target;

    View tvExchangeView;

    View imgBackView;

    View rlayout01View;

    View rlayout02View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check rejects any later call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Does the actual clearing and is overridable; unbind() calls it exactly once, with the target
     * still set.
     */
    protected void unbind(T target) {
      target.mTvTitle = null;
      tvExchangeView.setOnClickListener(null);
      target.mTvExchange = null;
      target.mRlayoutTitle = null;
      target.mTvInternalGoods = null;
      target.mView01 = null;
      target.mView02 = null;
      imgBackView.setOnClickListener(null);
      rlayout01View.setOnClickListener(null);
      rlayout02View.setOnClickListener(null);
    }
  }
}
