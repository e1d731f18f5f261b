/*
 * Connects each view field of OrderOrderAvtivity to its view in the activity's layout, hooks six
 * of those views to the activity's single onClick, and undoes both on request. bind looks up every
 * id with findRequiredView, casts the view to the field's type and stores it; for a clickable view
 * it also keeps the view on the InnerUnbinder and sets a debouncing listener. The InnerUnbinder
 * that bind returns is the only place those six views are kept, so unbind must be called on that
 * same object: it removes the listeners, nulls each field bind set, and refuses a second call.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class OrderOrderAvtivity$$ViewBinder<T extends lorridor.canteen.user.activity.OrderOrderAvtivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found; createUnbinder lets a subclass supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field in that error; castView fails the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.lv_order_left, "field 'mLvOrderLeft'");
    target.mLvOrderLeft = finder.castView(view, R.id.lv_order_left, "field 'mLvOrderLeft'");
    view = finder.findRequiredView(source, R.id.lv_order_right, "field 'mLvOrderRight'");
    target.mLvOrderRight = finder.castView(view, R.id.lv_order_right, "field 'mLvOrderRight'");
    view = finder.findRequiredView(source, R.id.tv_Prompt_message, "field 'mTvPromptMessage'");
    target.mTvPromptMessage = finder.castView(view, R.id.tv_Prompt_message, "field 'mTvPromptMessage'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_to_buy_money, "field 'mTvToBuyMoney' and method 'onClick'");
    target.mTvToBuyMoney = finder.castView(view, R.id.tv_to_buy_money, "field 'mTvToBuyMoney'");
    // Stored so unbind can clear this listener later, since the activity field itself is nulled in
    // the same pass.
    unbinder.tvToBuyMoneyView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onClick once; doClick is where the accepted click lands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All six clickable views forward to the same onClick, which branches on view.getId().
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_shopping_car, "field 'mImgShoppingCar' and method 'onClick'");
    target.mImgShoppingCar = finder.castView(view, R.id.img_shopping_car, "field 'mImgShoppingCar'");
    unbinder.imgShoppingCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_num, "field 'mTvBuyNum'");
    target.mTvBuyNum = finder.castView(view, R.id.tv_buy_num, "field 'mTvBuyNum'");
    view = finder.findRequiredView(source, R.id.rallayout_default, "field 'mRallayoutDefault'");
    target.mRallayoutDefault = finder.castView(view, R.id.rallayout_default, "field 'mRallayoutDefault'");
    view = finder.findRequiredView(source, R.id.flayout_shopp_car, "field 'mFlayoutShoppCar' and method 'onClick'");
    target.mFlayoutShoppCar = finder.castView(view, R.id.flayout_shopp_car, "field 'mFlayoutShoppCar'");
    unbinder.flayoutShoppCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    unbinder.tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_commodity, "field 'mLvCommodity'");
    target.mLvCommodity = finder.castView(view, R.id.lv_commodity, "field 'mLvCommodity'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'onClick'");
    target.mTvExchange = finder.castView(view, R.id.tv_exchange, "field 'mTvExchange'");
    unbinder.tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_title, "field 'mLlayoutTitle'");
    target.mLlayoutTitle = finder.castView(view, R.id.llayout_title, "field 'mLlayoutTitle'");
    view = finder.findRequiredView(source, R.id.rlayout_title, "field 'mRlayoutTitle'");
    target.mRlayoutTitle = finder.castView(view, R.id.rlayout_title, "field 'mRlayoutTitle'");
    // OrderOrderAvtivity discards this return value when it calls ButterKnife.bind in onCreate.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the bound target and the six views that got listeners; a null target marks the bindings
   * as cleared.
   */
  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.OrderOrderAvtivity> implements Unbinder {
    private T target;

    View tvToBuyMoneyView;

    View imgShoppingCarView;

    View flayoutShoppCarView;

    View tvDeleteView;

    View imgBackView;

    View tvExchangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs the overridable per-field clearing before the reference is dropped, so an override
      // still receives the target.
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views, not the activity fields, because each field
     * is nulled right after its listener is removed.
     */
    protected void unbind(T target) {
      target.mLvOrderLeft = null;
      target.mLvOrderRight = null;
      target.mTvPromptMessage = null;
      target.mTvMoney = null;
      tvToBuyMoneyView.setOnClickListener(null);
      target.mTvToBuyMoney = null;
      imgShoppingCarView.setOnClickListener(null);
      target.mImgShoppingCar = null;
      target.mTvBuyNum = null;
      target.mRallayoutDefault = null;
      flayoutShoppCarView.setOnClickListener(null);
      target.mFlayoutShoppCar = null;
      tvDeleteView.setOnClickListener(null);
      target.mTvDelete = null;
      target.mLvCommodity = null;
      imgBackView.setOnClickListener(null);
      target.mImgBack = null;
      target.mTvTitle = null;
      tvExchangeView.setOnClickListener(null);
      target.mTvExchange = null;
      target.mLlayoutTitle = null;
      target.mRlayoutTitle = null;
    }
  }
}
