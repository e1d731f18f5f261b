/*
 * Puts the seven views of one order card into the outer holder's fields, looking each up by id in
 * the inflated card. They are the title, type, QR image, meal number, totals, nested dish list and
 * confirm text. It then returns an unbinder that nulls those fields again. The holder's
 * constructor runs this binding through ButterKnife, so every id listed here must exist in the
 * card layout before getView can use the holder.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.MyListView;

public class OrderPaymentDetailsAdapter$ViewHolder$$ViewBinder<T extends OrderPaymentDetailsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
    target.tvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    // The id and field name say text, but the target field is an ImageView, so castView hands back
    // that type.
    view = finder.findRequiredView(source, R.id.tv_order_QR_code, "field 'tvOrderQRCode'");
    target.tvOrderQRCode = finder.castView(view, R.id.tv_order_QR_code, "field 'tvOrderQRCode'");
    view = finder.findRequiredView(source, R.id.tv_order_meal_number, "field 'tvOrderMealNumber'");
    target.tvOrderMealNumber = finder.castView(view, R.id.tv_order_meal_number, "field 'tvOrderMealNumber'");
    view = finder.findRequiredView(source, R.id.tv_totals, "field 'tvTotals'");
    target.tvTotals = finder.castView(view, R.id.tv_totals, "field 'tvTotals'");
    // This nested list later receives a fresh dish adapter on every bind of the card.
    view = finder.findRequiredView(source, R.id.lv_order_ordering_list, "field 'lvOrderOrderingList'");
    target.lvOrderOrderingList = finder.castView(view, R.id.lv_order_ordering_list, "field 'lvOrderOrderingList'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderPaymentDetailsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the seven fields that bind assigned.
     */
    protected void unbind(T target) {
      target.tvOrderTitle = null;
      target.tvOrderType = null;
      target.tvOrderQRCode = null;
      target.tvOrderMealNumber = null;
      target.tvTotals = null;
      target.lvOrderOrderingList = null;
      target.mTvSure = null;
    }
  }
}
