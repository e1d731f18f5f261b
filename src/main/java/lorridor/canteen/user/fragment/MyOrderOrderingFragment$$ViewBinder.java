/*
 * Butter Knife view binder for the ordering fragment. bind looks up two required views in the
 * source by resource id, casts them and stores them in the fragment's list and refresh-layout
 * fields. It then returns an unbinder that keeps the fragment. Calling unbind nulls both fields
 * and drops that reference.
 */
package lorridor.canteen.user.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.VpSwipeRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class MyOrderOrderingFragment$$ViewBinder<T extends MyOrderOrderingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_order_ordering, "field 'mIvOrderOrdering'");
    target.mIvOrderOrdering = finder.castView(view, R.id.iv_order_ordering, "field 'mIvOrderOrdering'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyOrderOrderingFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call throws instead of silently
      // nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvOrderOrdering = null;
      target.refreshLayout = null;
    }
  }
}
