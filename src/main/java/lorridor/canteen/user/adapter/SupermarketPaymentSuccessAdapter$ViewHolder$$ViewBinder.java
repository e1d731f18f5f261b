/*
 * Binds the twenty-one views of one order row in SupermarketPaymentSuccessAdapter.ViewHolder:
 * sixteen text views, one image view, two MyListView lists and two LinearLayout containers. bind
 * walks the ids one by one, finding each required view in source, casting it to the holder field's
 * declared type and assigning it. It then hands back an InnerUnbinder tied to that holder. That
 * unbinder's unbind nulls the same twenty-one fields and can succeed only once.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.MyListView;

/**
 * T may be ViewHolder or a subtype; the binder reads and writes only the fields declared on
 * ViewHolder, so any extra fields of a subtype are left alone.
 */
public class SupermarketPaymentSuccessAdapter$ViewHolder$$ViewBinder<T extends SupermarketPaymentSuccessAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the same holder reference is kept for unbinding; it is returned only after
    // every lookup below has succeeded.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Each pair looks the id up with findRequiredView, which fails with the quoted field
    // description when the view is missing, then castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_canteen_name, "field 'mTvCanteenName'");
    target.mTvCanteenName = finder.castView(view, R.id.tv_canteen_name, "field 'mTvCanteenName'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'mTvOrderTitle'");
    target.mTvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'mTvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_type_time, "field 'mTvOrderTypeTime'");
    target.mTvOrderTypeTime = finder.castView(view, R.id.tv_order_type_time, "field 'mTvOrderTypeTime'");
    view = finder.findRequiredView(source, R.id.tv_order_no_order, "field 'mTvOrderNoOrder'");
    target.mTvOrderNoOrder = finder.castView(view, R.id.tv_order_no_order, "field 'mTvOrderNoOrder'");
    // This field is declared as an ImageView, so the layout must hold an image view under this id
    // for the cast to work.
    view = finder.findRequiredView(source, R.id.tv_order_QR_code, "field 'mTvOrderQRCode'");
    target.mTvOrderQRCode = finder.castView(view, R.id.tv_order_QR_code, "field 'mTvOrderQRCode'");
    view = finder.findRequiredView(source, R.id.tv_order_meal_number, "field 'mTvOrderMealNumber'");
    target.mTvOrderMealNumber = finder.castView(view, R.id.tv_order_meal_number, "field 'mTvOrderMealNumber'");
    // castView yields a MyListView here; SupermarketPaymentSuccessAdapter later sets a nested item
    // adapter on it.
    view = finder.findRequiredView(source, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    target.mLvOrderOrderingList = finder.castView(view, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    view = finder.findRequiredView(source, R.id.tv_is_or_no_havemeals, "field 'mTvIsOrNoHavemeals'");
    target.mTvIsOrNoHavemeals = finder.castView(view, R.id.tv_is_or_no_havemeals, "field 'mTvIsOrNoHavemeals'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money, "field 'mTvOrderTotalMoney'");
    target.mTvOrderTotalMoney = finder.castView(view, R.id.tv_order_total_money, "field 'mTvOrderTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_cancel_money, "field 'mTvOrderCancelMoney'");
    target.mTvOrderCancelMoney = finder.castView(view, R.id.tv_order_cancel_money, "field 'mTvOrderCancelMoney'");
    // The remaining lookups are required as well, so the row layout must contain every one of
    // these ids even though the adapter hides mLlayoutInternationalGroup on every row.
    view = finder.findRequiredView(source, R.id.tv_order_title_InternationalGroup, "field 'mTvOrderTitleInternationalGroup'");
    target.mTvOrderTitleInternationalGroup = finder.castView(view, R.id.tv_order_title_InternationalGroup, "field 'mTvOrderTitleInternationalGroup'");
    view = finder.findRequiredView(source, R.id.tv_order_type_InternationalGroup, "field 'mTvOrderTypeInternationalGroup'");
    target.mTvOrderTypeInternationalGroup = finder.castView(view, R.id.tv_order_type_InternationalGroup, "field 'mTvOrderTypeInternationalGroup'");
    view = finder.findRequiredView(source, R.id.tv_order_meal_number_InternationalGroup, "field 'mTvOrderMealNumberInternationalGroup'");
    target.mTvOrderMealNumberInternationalGroup = finder.castView(view, R.id.tv_order_meal_number_InternationalGroup, "field 'mTvOrderMealNumberInternationalGroup'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'mTvOrderNo'");
    target.mTvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'mTvOrderNo'");
    view = finder.findRequiredView(source, R.id.lv_order_ordering_list_InternationalGroup, "field 'mLvOrderOrderingListInternationalGroup'");
    target.mLvOrderOrderingListInternationalGroup = finder.castView(view, R.id.lv_order_ordering_list_InternationalGroup, "field 'mLvOrderOrderingListInternationalGroup'");
    view = finder.findRequiredView(source, R.id.tv_is_or_no_havemeals_InternationalGroup, "field 'mTvIsOrNoHavemealsInternationalGroup'");
    target.mTvIsOrNoHavemealsInternationalGroup = finder.castView(view, R.id.tv_is_or_no_havemeals_InternationalGroup, "field 'mTvIsOrNoHavemealsInternationalGroup'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money_InternationalGroup, "field 'mTvOrderTotalMoneyInternationalGroup'");
    target.mTvOrderTotalMoneyInternationalGroup = finder.castView(view, R.id.tv_order_total_money_InternationalGroup, "field 'mTvOrderTotalMoneyInternationalGroup'");
    view = finder.findRequiredView(source, R.id.tv_order_cancel_money_InternationalGroup, "field 'mTvOrderCancelMoneyInternationalGroup'");
    target.mTvOrderCancelMoneyInternationalGroup = finder.castView(view, R.id.tv_order_cancel_money_InternationalGroup, "field 'mTvOrderCancelMoneyInternationalGroup'");
    // The two LinearLayout containers come last; getView sets mLlayoutInternationalGroup to GONE.
    view = finder.findRequiredView(source, R.id.llayout_for, "field 'mLlayoutFor'");
    target.mLlayoutFor = finder.castView(view, R.id.llayout_for, "field 'mLlayoutFor'");
    view = finder.findRequiredView(source, R.id.llayout_International_Group, "field 'mLlayoutInternationalGroup'");
    target.mLlayoutInternationalGroup = finder.castView(view, R.id.llayout_International_Group, "field 'mLlayoutInternationalGroup'");
    // Reached only when all twenty-one views were found and cast.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound holder until unbind. A subclass can override the protected unbind(T) to clear
   * more fields, while the final unbind() keeps the once-only check.
   */
  protected static class InnerUnbinder<T extends SupermarketPaymentSuccessAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call, target is null and this throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field so the holder no longer refers to the row's views; the order matches
     * bind.
     */
    protected void unbind(T target) {
      target.mTvCanteenName = null;
      target.mTvOrderTitle = null;
      target.mTvOrderTypeTime = null;
      target.mTvOrderNoOrder = null;
      target.mTvOrderQRCode = null;
      target.mTvOrderMealNumber = null;
      target.mLvOrderOrderingList = null;
      target.mTvIsOrNoHavemeals = null;
      target.mTvOrderTotalMoney = null;
      target.mTvOrderCancelMoney = null;
      target.mTvOrderTitleInternationalGroup = null;
      target.mTvOrderTypeInternationalGroup = null;
      target.mTvOrderMealNumberInternationalGroup = null;
      target.mTvOrderTime = null;
      target.mTvOrderNo = null;
      target.mLvOrderOrderingListInternationalGroup = null;
      target.mTvIsOrNoHavemealsInternationalGroup = null;
      target.mTvOrderTotalMoneyInternationalGroup = null;
      target.mTvOrderCancelMoneyInternationalGroup = null;
      target.mLlayoutFor = null;
      target.mLlayoutInternationalGroup = null;
    }
  }
}
