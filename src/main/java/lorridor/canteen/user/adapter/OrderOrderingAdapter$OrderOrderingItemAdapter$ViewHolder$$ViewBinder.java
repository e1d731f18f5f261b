/*
 * Binds the four TextViews of one dish row to the fields of the inner item ViewHolder and clears
 * them on unbind. bind looks up each id in source, casts the view to the field's type, and returns
 * an InnerUnbinder that holds the target until its single unbind call.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class OrderOrderingAdapter$OrderOrderingItemAdapter$ViewHolder$$ViewBinder<T extends OrderOrderingAdapter.OrderOrderingItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is what the Finder puts into its error when the id is missing
    // from source, so a layout without this view fails here rather than later with a null field.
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

  /**
   * bind obtains its return value only through this method, so a subclass binder can override it
   * to supply an InnerUnbinder subclass that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderOrderingAdapter.OrderOrderingItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call throws instead of touching the holder
      // again.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTvOrderName = null;
      target.mTvOrderRedName = null;
      target.mTvBuyNum = null;
      target.mTvBuyMoney = null;
    }
  }
}
