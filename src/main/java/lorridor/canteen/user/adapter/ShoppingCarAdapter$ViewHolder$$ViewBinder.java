/*
 * Binds the commodity row's name TextView, reduce ImageView, count TextView and add ImageView into
 * a ShoppingCarAdapter.ViewHolder, using the same ids as the shop list row, and returns an
 * unbinder that clears them. Each view is found by id in the source and cast to its field's type;
 * the text passed with each lookup names the field in any failure message. The unbinder keeps the
 * target until its first unbind, which nulls all four fields, and any later call throws
 * IllegalStateException.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class ShoppingCarAdapter$ViewHolder$$ViewBinder<T extends ShoppingCarAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.mTvCommodityName = finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = finder.findRequiredView(source, R.id.img_reduce, "field 'mImgReduce'");
    target.mImgReduce = finder.castView(view, R.id.img_reduce, "field 'mImgReduce'");
    view = finder.findRequiredView(source, R.id.tv_commodity_num, "field 'mTvCommodityNum'");
    target.mTvCommodityNum = finder.castView(view, R.id.tv_commodity_num, "field 'mTvCommodityNum'");
    view = finder.findRequiredView(source, R.id.img_add, "field 'mImgAdd'");
    target.mImgAdd = finder.castView(view, R.id.img_add, "field 'mImgAdd'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShoppingCarAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields leaves the holder with no references to the row's views.
     */
    protected void unbind(T target) {
      target.mTvCommodityName = null;
      target.mImgReduce = null;
      target.mTvCommodityNum = null;
      target.mImgAdd = null;
    }
  }
}
