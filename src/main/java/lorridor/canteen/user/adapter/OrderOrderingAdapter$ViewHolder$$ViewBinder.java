/*
 * Binds every view field of an order row's ViewHolder to the views found by id in source, and
 * clears them again on unbind. bind runs one findRequiredView and castView pair per field and then
 * returns an InnerUnbinder. The holder's fields are usable only after bind returns. They stay set
 * until unbind is called, and unbind may be called only once. OrderOrderingAdapter.getView reads
 * these fields right after the holder is built, so each id listed here has to exist in
 * R.layout.item_order_ordering.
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
import lorridor.canteen.user.view.SwipeLayout;

public class OrderOrderingAdapter$ViewHolder$$ViewBinder<T extends OrderOrderingAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, yet it is returned only when every lookup below
    // has succeeded; a missing id throws out of bind instead.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_canteen_name, "field 'mTvCanteenName'");
    target.mTvCanteenName = finder.castView(view, R.id.tv_canteen_name, "field 'mTvCanteenName'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'mTvOrderTitle'");
    target.mTvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'mTvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
    target.mTvOrderType = finder.castView(view, R.id.tv_order_type, "field 'mTvOrderType'");
    // castView casts to the declared field type, which for mTvOrderQRCode is ImageView despite its
    // prefix, so the view behind this id must be an ImageView.
    view = finder.findRequiredView(source, R.id.tv_order_QR_code, "field 'mTvOrderQRCode'");
    target.mTvOrderQRCode = finder.castView(view, R.id.tv_order_QR_code, "field 'mTvOrderQRCode'");
    view = finder.findRequiredView(source, R.id.tv_order_meal_number, "field 'mTvOrderMealNumber'");
    target.mTvOrderMealNumber = finder.castView(view, R.id.tv_order_meal_number, "field 'mTvOrderMealNumber'");
    // The dish list is cast to the project's MyListView, the type OrderOrderingAdapter later gives
    // its own OrderOrderingItemAdapter.
    view = finder.findRequiredView(source, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    target.mLvOrderOrderingList = finder.castView(view, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    view = finder.findRequiredView(source, R.id.tv_is_or_no_havemeals, "field 'mTvIsOrNoHavemeals'");
    target.mTvIsOrNoHavemeals = finder.castView(view, R.id.tv_is_or_no_havemeals, "field 'mTvIsOrNoHavemeals'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money, "field 'mTvOrderTotalMoney'");
    target.mTvOrderTotalMoney = finder.castView(view, R.id.tv_order_total_money, "field 'mTvOrderTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_cancel_money, "field 'mTvOrderCancelMoney'");
    target.mTvOrderCancelMoney = finder.castView(view, R.id.tv_order_cancel_money, "field 'mTvOrderCancelMoney'");
    // The swipe container is cast to SwipeLayout, because getView registers it with
    // SwipeLayout.addSwipeView and looks up the delete button inside it.
    view = finder.findRequiredView(source, R.id.sl, "field 'mSl'");
    target.mSl = finder.castView(view, R.id.sl, "field 'mSl'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    // mView is declared as a plain View, so the found view is assigned without a cast.
    target.mView = finder.findRequiredView(source, R.id.view, "field 'mView'");
    view = finder.findRequiredView(source, R.id.llayout_sv, "field 'mLlayoutSv'");
    target.mLlayoutSv = finder.castView(view, R.id.llayout_sv, "field 'mLlayoutSv'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money_1, "field 'mTvOrderTotalMoney1'");
    target.mTvOrderTotalMoney1 = finder.castView(view, R.id.tv_order_total_money_1, "field 'mTvOrderTotalMoney1'");
    view = finder.findRequiredView(source, R.id.tv_canteen_time, "field 'mTvCanteenTime'");
    target.mTvCanteenTime = finder.castView(view, R.id.tv_canteen_time, "field 'mTvCanteenTime'");
    view = finder.findRequiredView(source, R.id.img_remark, "field 'mImgRemark'");
    target.mImgRemark = finder.castView(view, R.id.img_remark, "field 'mImgRemark'");
    view = finder.findRequiredView(source, R.id.llayout_take, "field 'mLlayoutTake'");
    target.mLlayoutTake = finder.castView(view, R.id.llayout_take, "field 'mLlayoutTake'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    view = finder.findRequiredView(source, R.id.tv_is_or_no_havemeals_01, "field 'mTvIsOrNoHavemeals01'");
    target.mTvIsOrNoHavemeals01 = finder.castView(view, R.id.tv_is_or_no_havemeals_01, "field 'mTvIsOrNoHavemeals01'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money_02, "field 'mTvOrderTotalMoney02'");
    target.mTvOrderTotalMoney02 = finder.castView(view, R.id.tv_order_total_money_02, "field 'mTvOrderTotalMoney02'");
    // Callers keep this unbinder to release the view references once the row is no longer used.
    return unbinder;
  }

  /**
   * Kept separate from bind so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind and then drops it, so the same unbinder cannot clear
   * fields twice.
   */
  protected static class InnerUnbinder<T extends OrderOrderingAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after an earlier unbind, so calling unbind a second time throws here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Nulls the same fields bind set, so that the views of the row are no longer held by the
     * holder once unbinding is done.
     */
    protected void unbind(T target) {
      target.mTvCanteenName = null;
      target.mTvOrderTitle = null;
      target.mTvOrderType = null;
      target.mTvOrderQRCode = null;
      target.mTvOrderMealNumber = null;
      target.mLvOrderOrderingList = null;
      target.mTvIsOrNoHavemeals = null;
      target.mTvOrderTotalMoney = null;
      target.mTvOrderCancelMoney = null;
      target.mSl = null;
      target.mBtnDelete = null;
      target.mView = null;
      target.mLlayoutSv = null;
      target.mTvOrderTotalMoney1 = null;
      target.mTvCanteenTime = null;
      target.mImgRemark = null;
      target.mLlayoutTake = null;
      target.mTvSure = null;
      target.mTvIsOrNoHavemeals01 = null;
      target.mTvOrderTotalMoney02 = null;
    }
  }
}
