/*
 * Wires the activity's list view field from the inflated layout and returns an unbinder that
 * clears it again. bind finds the required view by id, casts it into mLvEatOrderDetails and
 * returns the InnerUnbinder that createUnbinder makes, and calling unbind on that nulls the field.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class EatOrderDetailsActivity$$ViewBinder<T extends EatOrderDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_eat_order_details, "field 'mLvEatOrderDetails'");
    target.mLvEatOrderDetails = finder.castView(view, R.id.lv_eat_order_details, "field 'mLvEatOrderDetails'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EatOrderDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws, so each binding can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvEatOrderDetails = null;
    }
  }
}
