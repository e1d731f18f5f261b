/*
 * Binds the twenty-seven views of one order row to OrderOrderingSupermarketAdapter.ViewHolder and
 * returns an Unbinder that clears them. bind walks the ids in a fixed sequence. Each id is looked
 * up as a required view in source, cast to the declared field type and stored on target. The
 * InnerUnbinder made first keeps target until unbind nulls every one of those fields and drops its
 * own reference, so a holder can be unbound only once. The field names here must match the
 * holder's @BindView fields, and every id must exist in the row layout the adapter inflates.
 */
package lorridor.canteen.user.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class OrderOrderingSupermarketAdapter$ViewHolder$$ViewBinder<T extends lorridor.canteen.user.adapter.OrderOrderingSupermarketAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Built through the overridable createUnbinder before any lookup. It is handed back only if
    // every view below is found, because a failed lookup throws out of bind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for each lookup; each value is stored on target before the next id is
    // searched.
    View view;
    // A required lookup fails with an exception naming the field when the id is absent from
    // source, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_canteen_name, "field 'mTvCanteenName'");
    target.mTvCanteenName = finder.castView(view, R.id.tv_canteen_name, "field 'mTvCanteenName'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'mTvOrderTitle'");
    target.mTvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'mTvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_type_time, "field 'mTvOrderTypeTime'");
    target.mTvOrderTypeTime = finder.castView(view, R.id.tv_order_type_time, "field 'mTvOrderTypeTime'");
    view = finder.findRequiredView(source, R.id.tv_order_QR_code, "field 'mTvOrderQRCode'");
    target.mTvOrderQRCode = finder.castView(view, R.id.tv_order_QR_code, "field 'mTvOrderQRCode'");
    // mView is declared as a plain View, so the result is stored without castView.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_order_meal_number, "field 'mTvOrderMealNumber'");
    target.mTvOrderMealNumber = finder.castView(view, R.id.tv_order_meal_number, "field 'mTvOrderMealNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_no_order, "field 'mTvOrderNoOrder'");
    target.mTvOrderNoOrder = finder.castView(view, R.id.tv_order_no_order, "field 'mTvOrderNoOrder'");
    // Both order-line lists are cast to MyListView, the type the adapter passes a nested adapter
    // to.
    view = finder.findRequiredView(source, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    target.mLvOrderOrderingList = finder.castView(view, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    view = finder.findRequiredView(source, R.id.tv_is_or_no_havemeals, "field 'mTvIsOrNoHavemeals'");
    target.mTvIsOrNoHavemeals = finder.castView(view, R.id.tv_is_or_no_havemeals, "field 'mTvIsOrNoHavemeals'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money_1, "field 'mTvOrderTotalMoney1'");
    target.mTvOrderTotalMoney1 = finder.castView(view, R.id.tv_order_total_money_1, "field 'mTvOrderTotalMoney1'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money, "field 'mTvOrderTotalMoney'");
    target.mTvOrderTotalMoney = finder.castView(view, R.id.tv_order_total_money, "field 'mTvOrderTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_cancel_money, "field 'mTvOrderCancelMoney'");
    target.mTvOrderCancelMoney = finder.castView(view, R.id.tv_order_cancel_money, "field 'mTvOrderCancelMoney'");
    // The companion-goods views are bound like the rest even though the adapter keeps their
    // container hidden. Each one must still exist in the layout or bind fails.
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
    // The two LinearLayout containers are bound as well; the adapter only changes the visibility
    // of the International Group one.
    view = finder.findRequiredView(source, R.id.llayout_for, "field 'mLlayoutFor'");
    target.mLlayoutFor = finder.castView(view, R.id.llayout_for, "field 'mLlayoutFor'");
    view = finder.findRequiredView(source, R.id.llayout_International_Group, "field 'mLlayoutInternationalGroup'");
    target.mLlayoutInternationalGroup = finder.castView(view, R.id.llayout_International_Group, "field 'mLlayoutInternationalGroup'");
    // Cast to SwipeLayout; the adapter registers this container once per inflated row.
    view = finder.findRequiredView(source, R.id.sl, "field 'mSl'");
    target.mSl = finder.castView(view, R.id.sl, "field 'mSl'");
    // The adapter also finds this same id through mSl.findViewById when it attaches the delete
    // click handler.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.img_remark, "field 'mImgRemark'");
    target.mImgRemark = finder.castView(view, R.id.img_remark, "field 'mImgRemark'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    // Every field is set at this point, so the caller may use the holder straight away.
    return unbinder;
  }

  /**
   * Subclasses can return an InnerUnbinder subtype that clears extra fields through the protected
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds a strong reference to the holder until unbind runs, so the bound views stay reachable
   * until then.
   */
  protected static class InnerUnbinder<T extends lorridor.canteen.user.adapter.OrderOrderingSupermarketAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "still bound" flag: null means a previous unbind already cleared the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the reference is dropped, so the protected hook still receives a
      // live holder.
      unbind(target);
      target = null;
    }

    /**
     * Nulls all twenty-seven fields that bind assigned, so the holder keeps no row views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.mTvCanteenName = null;
      target.mTvOrderTitle = null;
      target.mTvOrderTypeTime = null;
      target.mTvOrderQRCode = null;
      target.mView = null;
      target.mTvOrderMealNumber = null;
      target.mTvOrderNoOrder = null;
      target.mLvOrderOrderingList = null;
      target.mTvIsOrNoHavemeals = null;
      target.mTvOrderTotalMoney1 = null;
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
      target.mSl = null;
      target.mBtnDelete = null;
      target.mImgRemark = null;
      target.mTvSure = null;
    }
  }
}
