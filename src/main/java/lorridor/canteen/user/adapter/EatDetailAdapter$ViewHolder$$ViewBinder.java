/*
 * Finds four text views of an ordering-list row by id in the source view and stores them in the
 * ViewHolder. The returned unbinder nulls the same four fields and may be used only once.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class EatDetailAdapter$ViewHolder$$ViewBinder<T extends EatDetailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups through an overridable method, so a subclass can
    // return one that clears extra fields.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field name if the id is missing, and castView
    // converts the view to the field's declared TextView type.
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'mTvOrderName'");
    target.mTvOrderName = finder.castView(view, R.id.tv_order_name, "field 'mTvOrderName'");
    view = finder.findRequiredView(source, R.id.tv_order_red_name, "field 'mTvOrderRedName'");
    target.mTvOrderRedName = finder.castView(view, R.id.tv_order_red_name, "field 'mTvOrderRedName'");
    view = finder.findRequiredView(source, R.id.tv_buy_num, "field 'mTvBuyNum'");
    target.mTvBuyNum = finder.castView(view, R.id.tv_buy_num, "field 'mTvBuyNum'");
    view = finder.findRequiredView(source, R.id.tv_buy_money, "field 'mTvBuyMoney'");
    target.mTvBuyMoney = finder.castView(view, R.id.tv_buy_money, "field 'mTvBuyMoney'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends EatDetailAdapter.ViewHolder>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled on the first unbind, so a repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind set, so the holder drops its references to the row's
     * views.
     */
    protected void unbind(T target) {
      target.mTvOrderName = null;
      target.mTvOrderRedName = null;
      target.mTvBuyNum = null;
      target.mTvBuyMoney = null;
    }
  }
}
