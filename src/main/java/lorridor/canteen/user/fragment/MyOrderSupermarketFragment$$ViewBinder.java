/*
 * Binds the fragment's list view and swipe-refresh layout from its inflated layout into its
 * fields, and returns an unbinder that sets both fields back to null. bind looks up each view by
 * id as required and casts it to the field's type. The unbinder may run only once: a second call
 * throws because its target has already been cleared.
 */
package lorridor.canteen.user.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class MyOrderSupermarketFragment$$ViewBinder<T extends lorridor.canteen.user.fragment.MyOrderSupermarketFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_supermarket, "field 'mLvSupermarket'");
    target.mLvSupermarket = finder.castView(view, R.id.lv_supermarket, "field 'mLvSupermarket'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends lorridor.canteen.user.fragment.MyOrderSupermarketFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared first and the target is dropped only afterwards, which is what
      // makes the check above fail on a repeated call.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvSupermarket = null;
      target.refreshLayout = null;
    }
  }
}
