/*
 * Binds the ListView lv_bill_details to mLvBillDetails and the SwipeRefreshLayout refreshLayout to
 * refreshLayout on a BillDetailsActivity. findRequiredView fails if either view is missing from
 * the source. The returned InnerUnbinder holds the target until unbind, which nulls both fields
 * and then drops the target, so a second unbind throws IllegalStateException.
 */
package lorridor.canteen.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class BillDetailsActivity$$ViewBinder<T extends BillDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_bill_details, "field 'mLvBillDetails'");
    target.mLvBillDetails = finder.castView(view, R.id.lv_bill_details, "field 'mLvBillDetails'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BillDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind set, so a new binding needs a matching line here.
     */
    protected void unbind(T target) {
      target.mLvBillDetails = null;
      target.refreshLayout = null;
    }
  }
}
