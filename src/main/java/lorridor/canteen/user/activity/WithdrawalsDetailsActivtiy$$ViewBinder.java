/*
 * Finds the withdrawals screen's list view and swipe-refresh layout by id in the source view tree
 * and stores them in the activity's fields. The returned unbinder sets both fields back to null,
 * and it may be used only once.
 */
package lorridor.canteen.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class WithdrawalsDetailsActivtiy$$ViewBinder<T extends WithdrawalsDetailsActivtiy> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created through an overridable method before the lookups, so a subclass can
    // return its own unbinder that also clears extra fields.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, and castView converts
    // the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.lv_withdrawals_details, "field 'mLvWithdrawalsDetails'");
    target.mLvWithdrawalsDetails = finder.castView(view, R.id.lv_withdrawals_details, "field 'mLvWithdrawalsDetails'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WithdrawalsDetailsActivtiy>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind clears target, so a second call throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvWithdrawalsDetails = null;
      target.refreshLayout = null;
    }
  }
}
