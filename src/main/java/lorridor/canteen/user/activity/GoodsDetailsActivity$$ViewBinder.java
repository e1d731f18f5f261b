/*
 * Wires GoodsDetailsActivity's view fields to the views of its inflated layout and sends clicks on
 * eight of them to the activity's single onViewClicked handler. bind looks up each id through the
 * Finder, casts the result to the field's declared type and stores it on the target. For each
 * clickable view it also keeps the untyped View on an InnerUnbinder, so the listener can be
 * removed later. The returned InnerUnbinder holds the target until unbind is called, which
 * detaches those listeners and nulls every field set here. bind must run after the layout has been
 * set, because every lookup is required.
 */
package lorridor.canteen.user.activity;

import android.support.v4.view.ViewPager;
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
import lorridor.canteen.user.banner.DotView;
import lorridor.canteen.user.banner.SliderBanner;

/**
 * Generic over T, so a binder for a subclass of GoodsDetailsActivity can reuse these bindings;
 * createUnbinder is the hook such a binder overrides to return an unbinder with extra cleanup.
 */
public class GoodsDetailsActivity$$ViewBinder<T extends lorridor.canteen.user.activity.GoodsDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView is paired with a castView to the field's declared type. The
    // description string only labels the field in the failure message raised when the id is absent
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.slider_banner_pager, "field 'sliderBannerPager'");
    target.sliderBannerPager = finder.castView(view, R.id.slider_banner_pager, "field 'sliderBannerPager'");
    view = finder.findRequiredView(source, R.id.slider_banner_indicator, "field 'sliderBannerIndicator'");
    target.sliderBannerIndicator = finder.castView(view, R.id.slider_banner_indicator, "field 'sliderBannerIndicator'");
    view = finder.findRequiredView(source, R.id.slider_banner, "field 'sliderBanner'");
    target.sliderBanner = finder.castView(view, R.id.slider_banner, "field 'sliderBanner'");
    // For click targets the description also names onViewClicked. The untyped view is stored on
    // the unbinder because unbind clears the listener through that reference, while the typed
    // field is nulled separately.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.imgBackView = view;
    // DebouncingOnClickListener blocks a second rapid click until the main thread resets it, so a
    // double tap reaches onViewClicked once. The clicked view p0 is passed on unchanged so the
    // activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onViewClicked'");
    target.imgLike = finder.castView(view, R.id.img_like, "field 'imgLike'");
    unbinder.imgLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dish_name, "field 'tvDishName'");
    target.tvDishName = finder.castView(view, R.id.tv_dish_name, "field 'tvDishName'");
    view = finder.findRequiredView(source, R.id.tv_dish_desc, "field 'tvDishDesc'");
    target.tvDishDesc = finder.castView(view, R.id.tv_dish_desc, "field 'tvDishDesc'");
    view = finder.findRequiredView(source, R.id.sales_number, "field 'salesNumber'");
    target.salesNumber = finder.castView(view, R.id.sales_number, "field 'salesNumber'");
    view = finder.findRequiredView(source, R.id.tv_stock, "field 'tvStock'");
    target.tvStock = finder.castView(view, R.id.tv_stock, "field 'tvStock'");
    view = finder.findRequiredView(source, R.id.tv_likes, "field 'tvLikes'");
    target.tvLikes = finder.castView(view, R.id.tv_likes, "field 'tvLikes'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_original_rate, "field 'tvOriginalRate'");
    target.tvOriginalRate = finder.castView(view, R.id.tv_original_rate, "field 'tvOriginalRate'");
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.img_num_reduce, "field 'imgNumReduce' and method 'onViewClicked'");
    target.imgNumReduce = finder.castView(view, R.id.img_num_reduce, "field 'imgNumReduce'");
    unbinder.imgNumReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_purchase_num, "field 'tvPurchaseNum'");
    target.tvPurchaseNum = finder.castView(view, R.id.tv_purchase_num, "field 'tvPurchaseNum'");
    view = finder.findRequiredView(source, R.id.img_num_plus, "field 'imgNumPlus' and method 'onViewClicked'");
    target.imgNumPlus = finder.castView(view, R.id.img_num_plus, "field 'imgNumPlus'");
    unbinder.imgNumPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.web_suggest, "field 'webSuggest'");
    target.webSuggest = finder.castView(view, R.id.web_suggest, "field 'webSuggest'");
    // viewBg and views are declared as plain View, so no cast is needed and the found view is
    // assigned directly.
    view = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.views, "field 'views'");
    target.views = view;
    view = finder.findRequiredView(source, R.id.tv_cars, "field 'tvCars'");
    target.tvCars = finder.castView(view, R.id.tv_cars, "field 'tvCars'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    unbinder.tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_commodity, "field 'lvCommodity'");
    target.lvCommodity = finder.castView(view, R.id.lv_commodity, "field 'lvCommodity'");
    view = finder.findRequiredView(source, R.id.llayout_shopping_cars, "field 'llayoutShoppingCars'");
    target.llayoutShoppingCars = finder.castView(view, R.id.llayout_shopping_cars, "field 'llayoutShoppingCars'");
    view = finder.findRequiredView(source, R.id.flayout_shopp_car, "field 'flayoutShoppCar' and method 'onViewClicked'");
    target.flayoutShoppCar = finder.castView(view, R.id.flayout_shopp_car, "field 'flayoutShoppCar'");
    unbinder.flayoutShoppCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_totals, "field 'tvTotals'");
    target.tvTotals = finder.castView(view, R.id.tv_totals, "field 'tvTotals'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    unbinder.tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_shopping_car1, "field 'imgShoppingCar1' and method 'onViewClicked'");
    target.imgShoppingCar1 = finder.castView(view, R.id.img_shopping_car1, "field 'imgShoppingCar1'");
    unbinder.imgShoppingCar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bug_numbers, "field 'tvBugNumbers'");
    target.tvBugNumbers = finder.castView(view, R.id.tv_bug_numbers, "field 'tvBugNumbers'");
    view = finder.findRequiredView(source, R.id.f, "field 'f'");
    target.f = finder.castView(view, R.id.f, "field 'f'");
    view = finder.findRequiredView(source, R.id.llayout_shopp_car, "field 'llayoutShoppCar'");
    target.llayoutShoppCar = finder.castView(view, R.id.llayout_shopp_car, "field 'llayoutShoppCar'");
    return unbinder;
  }

  /**
   * Every bind call gets a fresh unbinder holding this target. A subclass binder can return its
   * own InnerUnbinder subclass here to clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The target field doubles as the bound/unbound flag. The eight View fields mirror the eight
   * click targets that bind registers.
   */
  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.GoodsDetailsActivity> implements Unbinder {
    private T target;

    /**
     * These raw references to the clickable views are kept only so that unbind(T) can null their
     * click listeners.
     */
    View imgBackView;

    View imgLikeView;

    View imgNumReduceView;

    View imgNumPlusView;

    View tvDeleteView;

    View flayoutShoppCarView;

    View tvPayView;

    View imgShoppingCar1View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of running over fields that are already null. Setting
      // target to null afterwards is what arms this check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each click listener is removed before its field is nulled. The anonymous listeners capture
     * target, so clearing them stops the views from keeping the activity reachable. Apart from
     * that, the order follows bind.
     */
    protected void unbind(T target) {
      target.sliderBannerPager = null;
      target.sliderBannerIndicator = null;
      target.sliderBanner = null;
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      imgLikeView.setOnClickListener(null);
      target.imgLike = null;
      target.tvDishName = null;
      target.tvDishDesc = null;
      target.salesNumber = null;
      target.tvStock = null;
      target.tvLikes = null;
      target.tvPrice = null;
      target.tvOriginalRate = null;
      target.tvOriginalPrice = null;
      imgNumReduceView.setOnClickListener(null);
      target.imgNumReduce = null;
      target.tvPurchaseNum = null;
      imgNumPlusView.setOnClickListener(null);
      target.imgNumPlus = null;
      target.webSuggest = null;
      target.viewBg = null;
      target.views = null;
      target.tvCars = null;
      tvDeleteView.setOnClickListener(null);
      target.tvDelete = null;
      target.lvCommodity = null;
      target.llayoutShoppingCars = null;
      flayoutShoppCarView.setOnClickListener(null);
      target.flayoutShoppCar = null;
      target.tvTotals = null;
      tvPayView.setOnClickListener(null);
      target.tvPay = null;
      imgShoppingCar1View.setOnClickListener(null);
      target.imgShoppingCar1 = null;
      target.tvBugNumbers = null;
      target.f = null;
      target.llayoutShoppCar = null;
    }
  }
}
