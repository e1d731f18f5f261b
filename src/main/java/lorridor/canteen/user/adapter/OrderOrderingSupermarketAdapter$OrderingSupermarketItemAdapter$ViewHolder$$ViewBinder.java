/*
 * Connects OrderingSupermarketItemAdapter.ViewHolder to the four text views of a supermarket
 * detail row and returns an Unbinder that releases them. Each id is found as a required view in
 * source, cast to the field's declared type and assigned in a fixed order. The returned
 * InnerUnbinder keeps the holder so unbind can null the same four fields once.
 */
package lorridor.canteen.user.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class OrderOrderingSupermarketAdapter$OrderingSupermarketItemAdapter$ViewHolder$$ViewBinder<T extends lorridor.canteen.user.adapter.OrderOrderingSupermarketAdapter.OrderingSupermarketItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // These ids match the other item holder's because both nested adapters inflate
    // item_order_ordering_list.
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
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends lorridor.canteen.user.adapter.OrderOrderingSupermarketAdapter.OrderingSupermarketItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once: target is set to null after the first call, so a repeat call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same four fields, in the same order that bind filled them.
     */
    protected void unbind(T target) {
      target.mTvOrderName = null;
      target.mTvOrderRedName = null;
      target.mTvBuyNum = null;
      target.mTvBuyMoney = null;
    }
  }
}
