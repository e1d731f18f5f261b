/*
 * Fills every widget field of a goods-list ViewHolder by looking up its resource id in the row
 * view, and returns an Unbinder that later clears those same fields. bind is called once per
 * holder with the inflated row as source. The returned InnerUnbinder keeps the holder until unbind
 * runs, then drops it, so unbinding can happen only once.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class SupermarketGoodsAdapter$ViewHolder$$ViewBinder<T extends SupermarketGoodsAdapter.ViewHolder> implements ViewBinder<T> {

  /**
   * Each findRequiredView call fails with an exception naming the quoted field when the id is
   * absent from the layout, so a layout missing any of these fifteen views cannot produce a
   * half-filled holder. castView then converts the found view to the declared field type, using
   * the same description in its error message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_commodity_photo, "field 'imgCommodityPhoto'");
    target.imgCommodityPhoto = finder.castView(view, R.id.img_commodity_photo, "field 'imgCommodityPhoto'");
    view = finder.findRequiredView(source, R.id.tv_commodity_title, "field 'tvCommodityTitle'");
    target.tvCommodityTitle = finder.castView(view, R.id.tv_commodity_title, "field 'tvCommodityTitle'");
    view = finder.findRequiredView(source, R.id.tv_commodity_introduce, "field 'tvCommodityIntroduce'");
    target.tvCommodityIntroduce = finder.castView(view, R.id.tv_commodity_introduce, "field 'tvCommodityIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_Sale_num, "field 'tvSaleNum'");
    target.tvSaleNum = finder.castView(view, R.id.tv_Sale_num, "field 'tvSaleNum'");
    view = finder.findRequiredView(source, R.id.tv_order_Fabulous, "field 'tvOrderFabulous'");
    target.tvOrderFabulous = finder.castView(view, R.id.tv_order_Fabulous, "field 'tvOrderFabulous'");
    view = finder.findRequiredView(source, R.id.tv_Stock_num, "field 'tvStockNum'");
    target.tvStockNum = finder.castView(view, R.id.tv_Stock_num, "field 'tvStockNum'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.tv_Original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tv_Original_price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.img_num_reduce, "field 'imgNumReduce'");
    target.imgNumReduce = finder.castView(view, R.id.img_num_reduce, "field 'imgNumReduce'");
    view = finder.findRequiredView(source, R.id.tv_purchase_num, "field 'tvPurchaseNum'");
    target.tvPurchaseNum = finder.castView(view, R.id.tv_purchase_num, "field 'tvPurchaseNum'");
    view = finder.findRequiredView(source, R.id.img_num_plus, "field 'imgNumPlus'");
    target.imgNumPlus = finder.castView(view, R.id.img_num_plus, "field 'imgNumPlus'");
    view = finder.findRequiredView(source, R.id.llayout_buy, "field 'llayoutBuy'");
    target.llayoutBuy = finder.castView(view, R.id.llayout_buy, "field 'llayoutBuy'");
    // mSuperView is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.super_view, "field 'mSuperView'");
    target.mSuperView = view;
    view = finder.findRequiredView(source, R.id.ff, "field 'mFf'");
    target.mFf = finder.castView(view, R.id.ff, "field 'mFf'");
    return unbinder;
  }

  /**
   * The method is protected so a subclass binder can return its own InnerUnbinder subtype that
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SupermarketGoodsAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder whose fields get cleared; it becomes null after the first unbind, and that null
     * is what marks the bindings as released.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same Unbinder finds target null and throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets to null each field that bind assigned, so the holder no longer holds references to the
     * row's views.
     */
    protected void unbind(T target) {
      target.imgCommodityPhoto = null;
      target.tvCommodityTitle = null;
      target.tvCommodityIntroduce = null;
      target.tvSaleNum = null;
      target.tvOrderFabulous = null;
      target.tvStockNum = null;
      target.tvMoney = null;
      target.tvDiscount = null;
      target.tvOriginalPrice = null;
      target.imgNumReduce = null;
      target.tvPurchaseNum = null;
      target.imgNumPlus = null;
      target.llayoutBuy = null;
      target.mSuperView = null;
      target.mFf = null;
    }
  }
}
