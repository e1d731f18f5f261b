/*
 * Connects MyOrderActicity's two tab labels, their marker views and the fragment container to its
 * fields, and routes taps on the two tab rows to onViewClicked. Only the two clickable rows are
 * kept in the unbinder, because their listeners must be removed on unbind; the five fields are
 * just nulled.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class MyOrderActicity$$ViewBinder<T extends MyOrderActicity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup throws at bind time if the layout lacks the id, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.tv_01, "field 'mTv01'");
    target.mTv01 = finder.castView(view, R.id.tv_01, "field 'mTv01'");
    view = finder.findRequiredView(source, R.id.tv_02, "field 'mTv02'");
    target.mTv02 = finder.castView(view, R.id.tv_02, "field 'mTv02'");
    view = finder.findRequiredView(source, R.id.frame_order, "field 'mFrameOrder'");
    target.mFrameOrder = finder.castView(view, R.id.frame_order, "field 'mFrameOrder'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'mTvOrder'");
    target.mTvOrder = finder.castView(view, R.id.tv_order, "field 'mTvOrder'");
    view = finder.findRequiredView(source, R.id.tv_supermarket, "field 'mTvSupermarket'");
    target.mTvSupermarket = finder.castView(view, R.id.tv_supermarket, "field 'mTvSupermarket'");
    // The tab rows are bound for clicks only, with no field, so the unbinder reference is the only
    // handle for clearing their listeners.
    view = finder.findRequiredView(source, R.id.rlayout_order, "method 'onViewClicked'");
    unbinder.orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlayout_supermarket, "method 'onViewClicked'");
    unbinder.supermarketLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyOrderActicity> implements Unbinder {
    View orderLayoutView;

    View supermarketLayoutView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here, because target was set to null by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTv01 = null;
      target.mTv02 = null;
      target.mFrameOrder = null;
      target.mTvOrder = null;
      target.mTvSupermarket = null;
      // Clearing the listeners drops the references that the anonymous listeners hold to the
      // activity.
      orderLayoutView.setOnClickListener(null);
      supermarketLayoutView.setOnClickListener(null);
    }
  }
}
