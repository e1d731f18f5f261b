/*
 * Binds twelve views of a commodity row into a MainAdapter.ViewHolder and returns an Unbinder that
 * clears them. bind finds each view by id in the source, casts it to its field's type and stores
 * it, in layout order: photo, title, intro, sales, stock, price, discount, original price, the
 * three quantity controls, and a plain View. The InnerUnbinder nulls the same twelve fields and
 * may run only once.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class MainAdapter$ViewHolder$$ViewBinder<T extends MainAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView throws with the quoted field name if its id is missing, so the first
    // absent view stops binding and leaves later fields unset.
    view = finder.findRequiredView(source, R.id.img_commodity_photo, "field 'mImgCommodityPhoto'");
    target.mImgCommodityPhoto = finder.castView(view, R.id.img_commodity_photo, "field 'mImgCommodityPhoto'");
    view = finder.findRequiredView(source, R.id.tv_commodity_title, "field 'mTvCommodityTitle'");
    target.mTvCommodityTitle = finder.castView(view, R.id.tv_commodity_title, "field 'mTvCommodityTitle'");
    view = finder.findRequiredView(source, R.id.tv_commodity_introduce, "field 'mTvCommodityIntroduce'");
    target.mTvCommodityIntroduce = finder.castView(view, R.id.tv_commodity_introduce, "field 'mTvCommodityIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_Sale_num, "field 'mTvSaleNum'");
    target.mTvSaleNum = finder.castView(view, R.id.tv_Sale_num, "field 'mTvSaleNum'");
    view = finder.findRequiredView(source, R.id.tv_Stock_num, "field 'mTvStockNum'");
    target.mTvStockNum = finder.castView(view, R.id.tv_Stock_num, "field 'mTvStockNum'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'mTvDiscount'");
    target.mTvDiscount = finder.castView(view, R.id.tv_discount, "field 'mTvDiscount'");
    view = finder.findRequiredView(source, R.id.tv_Original_price, "field 'mTvOriginalPrice'");
    target.mTvOriginalPrice = finder.castView(view, R.id.tv_Original_price, "field 'mTvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.img_num_reduce, "field 'mImgNumReduce'");
    target.mImgNumReduce = finder.castView(view, R.id.img_num_reduce, "field 'mImgNumReduce'");
    view = finder.findRequiredView(source, R.id.tv_purchase_num, "field 'mTvPurchaseNum'");
    target.mTvPurchaseNum = finder.castView(view, R.id.tv_purchase_num, "field 'mTvPurchaseNum'");
    view = finder.findRequiredView(source, R.id.img_num_plus, "field 'mImgNumPlus'");
    target.mImgNumPlus = finder.castView(view, R.id.img_num_plus, "field 'mImgNumPlus'");
    // mViews is declared as a plain View, so it is stored without a castView step.
    target.mViews = finder.findRequiredView(source, R.id.views, "field 'mViews'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is null, so a repeat call throws IllegalStateException
      // instead of working on a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each field set in bind is cleared here, so the holder keeps no references to its views; a
      // field added to bind must be cleared here too.
      target.mImgCommodityPhoto = null;
      target.mTvCommodityTitle = null;
      target.mTvCommodityIntroduce = null;
      target.mTvSaleNum = null;
      target.mTvStockNum = null;
      target.mTvMoney = null;
      target.mTvDiscount = null;
      target.mTvOriginalPrice = null;
      target.mImgNumReduce = null;
      target.mTvPurchaseNum = null;
      target.mImgNumPlus = null;
      target.mViews = null;
    }
  }
}
