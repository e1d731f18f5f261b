/*
 * Copies two views out of the activity's layout into its list field and its refresh-layout field,
 * and returns an object that clears them later. bind fills both fields, and the returned
 * InnerUnbinder holds the activity until unbind nulls both fields.
 */
package lorridor.canteen.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class RaffleRecordActivity$$ViewBinder<T extends RaffleRecordActivity> implements ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to its field's type. The text argument names the
   * field in any failure message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View viewBillDetails;
    viewBillDetails = finder.findRequiredView(source, R.id.lv_bill_details, "field 'mLvBillDetails'");
    target.mLvBillDetails = finder.castView(viewBillDetails, R.id.lv_bill_details, "field 'mLvBillDetails'");
    View viewRefreshLayout;
    viewRefreshLayout = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(viewRefreshLayout, R.id.refreshLayout, "field 'mRefreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.RaffleRecordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvBillDetails = null;
      target.mRefreshLayout = null;
    }
  }
}
