/*
 * Connects the fragment's view fields to the views of its inflated layout, and sends clicks on
 * five of those views to onViewClicked. bind looks up each id in the source view, casts the view
 * to the field's type, and returns an InnerUnbinder that keeps the clickable views. Calling unbind
 * on that object removes the click listeners and sets every bound field back to null. It may be
 * called only once.
 */
package lorridor.canteen.user.fragment;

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

import com.flipboard.bottomsheet.BottomSheetLayout;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.PinnedHeaderListView;

/**
 * The type parameter lets a subclass of the fragment reuse the same bindings.
 */
public class SupermarketExternalsupplyFragment$$ViewBinder<T extends SupermarketExternalsupplyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.typeRecyclerView, "field 'typeRecyclerView'");
    target.typeRecyclerView = finder.castView(view, R.id.typeRecyclerView, "field 'typeRecyclerView'");
    // The layout id itemListView fills the superListView field, so the id and the field name
    // differ here.
    view = finder.findRequiredView(source, R.id.itemListView, "field 'superListView'");
    target.superListView = finder.castView(view, R.id.itemListView, "field 'superListView'");
    view = finder.findRequiredView(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'");
    target.bottomSheetLayout = finder.castView(view, R.id.bottomSheetLayout, "field 'bottomSheetLayout'");
    view = finder.findRequiredView(source, R.id.tv_totals, "field 'tvTotals'");
    target.tvTotals = finder.castView(view, R.id.tv_totals, "field 'tvTotals'");
    view = finder.findRequiredView(source, R.id.tv_bug_numbers, "field 'tvBugNumbers' and method 'onViewClicked'");
    target.tvBugNumbers = finder.castView(view, R.id.tv_bug_numbers, "field 'tvBugNumbers'");
    // The view is kept on the unbinder so that unbind can still reach it to clear its listener,
    // whatever happens to the field.
    unbinder.tvBugNumbersView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other click was just
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.f_cardLayout, "field 'f_cardLayout' and method 'onViewClicked'");
    target.f_cardLayout = finder.castView(view, R.id.f_cardLayout, "field 'f_cardLayout'");
    unbinder.fCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewBg and views are plain View fields, so no cast is needed.
    target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    view = finder.findRequiredView(source, R.id.lv_shopcars, "field 'lvShopCars'");
    target.lvShopCars = finder.castView(view, R.id.lv_shopcars, "field 'lvShopCars'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    unbinder.tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_shoppingcarts, "field 'imgShoppingcarts'");
    target.imgShoppingcarts = finder.castView(view, R.id.img_shoppingcarts, "field 'imgShoppingcarts'");
    view = finder.findRequiredView(source, R.id.f, "field 'f' and method 'onViewClicked'");
    target.f = finder.castView(view, R.id.f, "field 'f'");
    unbinder.fView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_car, "field 'reallyoutCar'");
    target.reallyoutCar = finder.castView(view, R.id.reallyout_car, "field 'reallyoutCar'");
    target.views = finder.findRequiredView(source, R.id.views, "field 'views'");
    view = finder.findRequiredView(source, R.id.tv_cars, "field 'tvCars'");
    target.tvCars = finder.castView(view, R.id.tv_cars, "field 'tvCars'");
    view = finder.findRequiredView(source, R.id.tv_deletes, "field 'tvDeletes' and method 'onViewClicked'");
    target.tvDeletes = finder.castView(view, R.id.tv_deletes, "field 'tvDeletes'");
    unbinder.tvDeletesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_shopping_cars, "field 'llayoutShoppingCars'");
    target.llayoutShoppingCars = finder.castView(view, R.id.llayout_shopping_cars, "field 'llayoutShoppingCars'");
    view = finder.findRequiredView(source, R.id.reallyout_nothing, "field 'reallyoutNothing'");
    target.reallyoutNothing = finder.castView(view, R.id.reallyout_nothing, "field 'reallyoutNothing'");
    view = finder.findRequiredView(source, R.id.fLayout, "field 'fLayout'");
    target.fLayout = finder.castView(view, R.id.fLayout, "field 'fLayout'");
    return unbinder;
  }

  /**
   * This method is protected so that a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SupermarketExternalsupplyFragment> implements Unbinder {
    /**
     * The target is set to null once bindings are cleared, and that null is what marks the
     * unbinder as used.
     */
    private T target;

    View tvBugNumbersView;

    View fCardLayoutView;

    View tvPayView;

    View fView;

    View tvDeletesView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the click listeners of the five stored views and sets every field that bind filled to
     * null, so the fragment holds no view references after its view is gone.
     */
    protected void unbind(T target) {
      target.typeRecyclerView = null;
      target.superListView = null;
      target.bottomSheetLayout = null;
      target.tvTotals = null;
      tvBugNumbersView.setOnClickListener(null);
      target.tvBugNumbers = null;
      fCardLayoutView.setOnClickListener(null);
      target.f_cardLayout = null;
      target.viewBg = null;
      target.lvShopCars = null;
      tvPayView.setOnClickListener(null);
      target.tvPay = null;
      target.imgShoppingcarts = null;
      fView.setOnClickListener(null);
      target.f = null;
      target.reallyoutCar = null;
      target.views = null;
      target.tvCars = null;
      tvDeletesView.setOnClickListener(null);
      target.tvDeletes = null;
      target.llayoutShoppingCars = null;
      target.reallyoutNothing = null;
      target.fLayout = null;
    }
  }
}
