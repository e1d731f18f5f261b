/*
 * Wires the four text views of a supermarket item row into
 * OrderingSupermarketItemAdapter.ViewHolder and clears them again on request. bind resolves each
 * id against source, casts the view to the field's type and assigns it, in the order name, red
 * name, count, money. The returned InnerUnbinder keeps the holder so that one unbind call can null
 * the same four fields.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class SupermarketPaymentSuccessAdapter$OrderingSupermarketItemAdapter$ViewHolder$$ViewBinder<T extends SupermarketPaymentSuccessAdapter.OrderingSupermarketItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // If a view is absent or of the wrong type, the lookup fails and the later fields stay
    // unassigned; the quoted string names the field in that error.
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

  protected static class InnerUnbinder<T extends SupermarketPaymentSuccessAdapter.OrderingSupermarketItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes any further unbind call throw.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvOrderName = null;
      target.mTvOrderRedName = null;
      target.mTvBuyNum = null;
      target.mTvBuyMoney = null;
    }
  }
}
