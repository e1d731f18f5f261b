/*
 * Connects each view that DishesDetailsActivity declares as a bound field to its object in the
 * inflated layout, and routes clicks on eight views to the activity's single onViewClicked
 * handler. bind looks up every required view by id, casts it to the field's type, and stores it on
 * the target. For each clickable view it also keeps the view in an InnerUnbinder so the click
 * listener can be removed later. The caller holds the returned InnerUnbinder, and calling unbind
 * on it nulls the same fields and detaches those listeners. unbind can run only once per binding.
 */
package lorridor.canteen.user.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Typed on the activity or a subclass of it, so the field writes and onViewClicked calls below
 * compile against the activity's package-visible members.
 */
public class DishesDetailsActivity$$ViewBinder<T extends lorridor.canteen.user.activity.DishesDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it at
    // the moment its listener is attached.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The quoted description names the field in the error raised when no view with this id exists
    // or its type does not match, so a layout change that drops or retypes a view fails here
    // rather than later.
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
    view = finder.findRequiredView(source, R.id.tv_purchase_num, "field 'tvPurchaseNum'");
    target.tvPurchaseNum = finder.castView(view, R.id.tv_purchase_num, "field 'tvPurchaseNum'");
    view = finder.findRequiredView(source, R.id.tv_bug_numbers, "field 'tvBugNumbers'");
    target.tvBugNumbers = finder.castView(view, R.id.tv_bug_numbers, "field 'tvBugNumbers'");
    view = finder.findRequiredView(source, R.id.tv_totals, "field 'tvTotals'");
    target.tvTotals = finder.castView(view, R.id.tv_totals, "field 'tvTotals'");
    // Every view that carries onViewClicked follows the same four steps: find it, cast and store
    // it in the field, record the raw view in the unbinder, then attach a debouncing listener that
    // forwards to target.onViewClicked with the clicked view.
    view = finder.findRequiredView(source, R.id.img_like, "field 'mImagLike' and method 'onViewClicked'");
    target.mImagLike = finder.castView(view, R.id.img_like, "field 'mImagLike'");
    viewBinding.imgLikeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks. This is why a quick double tap on
    // plus or minus is not counted twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_original_rate, "field 'tvOriginalRate'");
    target.tvOriginalRate = finder.castView(view, R.id.tv_original_rate, "field 'tvOriginalRate'");
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.img_num_reduce, "field 'imgNumReduce' and method 'onViewClicked'");
    target.imgNumReduce = finder.castView(view, R.id.img_num_reduce, "field 'imgNumReduce'");
    viewBinding.numReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_num_plus, "field 'imgNumPlus' and method 'onViewClicked'");
    target.imgNumPlus = finder.castView(view, R.id.img_num_plus, "field 'imgNumPlus'");
    viewBinding.numPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    viewBinding.payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.f, "field 'f'");
    target.f = finder.castView(view, R.id.f, "field 'f'");
    view = finder.findRequiredView(source, R.id.slider_banner_pager, "field 'mSliderBannerPager'");
    target.mSliderBannerPager = finder.castView(view, R.id.slider_banner_pager, "field 'mSliderBannerPager'");
    view = finder.findRequiredView(source, R.id.slider_banner_indicator, "field 'mSliderBannerIndicator'");
    target.mSliderBannerIndicator = finder.castView(view, R.id.slider_banner_indicator, "field 'mSliderBannerIndicator'");
    view = finder.findRequiredView(source, R.id.slider_banner, "field 'mSliderBanner'");
    target.mSliderBanner = finder.castView(view, R.id.slider_banner, "field 'mSliderBanner'");
    view = finder.findRequiredView(source, R.id.web_suggest, "field 'mWebSuggest'");
    target.mWebSuggest = finder.castView(view, R.id.web_suggest, "field 'mWebSuggest'");
    view = finder.findRequiredView(source, R.id.img_shopping_car1, "field 'mImgShoppingCar1' and method 'onViewClicked'");
    target.mImgShoppingCar1 = finder.castView(view, R.id.img_shopping_car1, "field 'mImgShoppingCar1'");
    viewBinding.shoppingCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    viewBinding.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_commodity, "field 'mLvCommodity'");
    target.mLvCommodity = finder.castView(view, R.id.lv_commodity, "field 'mLvCommodity'");
    view = finder.findRequiredView(source, R.id.llayout_shopp_car, "field 'mLlayoutShoppCar'");
    target.mLlayoutShoppCar = finder.castView(view, R.id.llayout_shopp_car, "field 'mLlayoutShoppCar'");
    view = finder.findRequiredView(source, R.id.flayout_shopp_car, "field 'mFlayoutShoppCar' and method 'onViewClicked'");
    target.mFlayoutShoppCar = finder.castView(view, R.id.flayout_shopp_car, "field 'mFlayoutShoppCar'");
    viewBinding.flayoutShoppCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_bg is assigned without a cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.view_bg, "field 'mViews'");
    target.mViews = view;
    // img_back has no field on the target. It is looked up only to attach the back click, so its
    // description mentions only the method and backView is its only reference.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewBinding.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The returned unbinder is the only holder of the eight clickable views besides the target's
    // own fields.
    return viewBinding;
  }

  /**
   * This is an overridable factory hook, so a subclass of this binder can return its own
   * InnerUnbinder subtype and still reuse bind unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Clears one binding. It keeps the target and the raw clickable views, because the listeners
   * must be removed from the views themselves and img_back has no field on the target to reach it
   * through.
   */
  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.DishesDetailsActivity> implements Unbinder {
    /**
     * This is set to null after the first unbind and is the only marker that the binding has
     * already been cleared.
     */
    private T target;

    /**
     * Each of these fields is set once in bind and read once in unbind(T), to detach the listener
     * from that view.
     */
    View imgLikeView;

    View numReduceView;

    View numPlusView;

    View payView;

    View shoppingCarView;

    View deleteView;

    View flayoutShoppCarView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing, so a double teardown shows up at
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Subclasses override unbind(T), while this final wrapper enforces the one-time rule and
      // drops the target reference afterwards.
      unbind(target);
      target = null;
    }

    /**
     * Each field set in bind is cleared here in the same order. Detaching a listener comes before
     * clearing the matching field, so an anonymous listener stops holding the target through the
     * view.
     */
    protected void unbind(T target) {
      target.tvDishName = null;
      target.tvDishDesc = null;
      target.salesNumber = null;
      target.tvStock = null;
      target.tvLikes = null;
      target.tvPrice = null;
      target.tvPurchaseNum = null;
      target.tvBugNumbers = null;
      target.tvTotals = null;
      imgLikeView.setOnClickListener(null);
      target.mImagLike = null;
      target.tvOriginalRate = null;
      target.tvOriginalPrice = null;
      numReduceView.setOnClickListener(null);
      target.imgNumReduce = null;
      numPlusView.setOnClickListener(null);
      target.imgNumPlus = null;
      payView.setOnClickListener(null);
      target.tvPay = null;
      target.f = null;
      target.mSliderBannerPager = null;
      target.mSliderBannerIndicator = null;
      target.mSliderBanner = null;
      target.mWebSuggest = null;
      shoppingCarView.setOnClickListener(null);
      target.mImgShoppingCar1 = null;
      deleteView.setOnClickListener(null);
      target.mTvDelete = null;
      target.mLvCommodity = null;
      target.mLlayoutShoppCar = null;
      flayoutShoppCarView.setOnClickListener(null);
      target.mFlayoutShoppCar = null;
      target.mViews = null;
      // img_back's listener is the last one removed. It is only reachable through backView because
      // the activity has no field for it.
      backView.setOnClickListener(null);
    }
  }
}
