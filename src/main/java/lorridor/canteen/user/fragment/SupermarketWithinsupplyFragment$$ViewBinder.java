/*
 * Binds the supermarket fragment's annotated fields to views in its inflated layout, and sends
 * clicks on five views to the fragment's single onViewClicked handler. bind looks up each view as
 * required and casts it to the field's type. It stores every clicked view in an InnerUnbinder so
 * that its listener can be removed later. The returned unbinder is meant to be called once, after
 * bind; it nulls the fields and clears those listeners, and a second call throws.
 */
package lorridor.canteen.user.fragment;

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

import com.flipboard.bottomsheet.BottomSheetLayout;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.PinnedHeaderListView;

public class SupermarketWithinsupplyFragment$$ViewBinder<T extends SupermarketWithinsupplyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first, so each clicked view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.typeRecyclerView, "field 'typeRecyclerView'");
    target.typeRecyclerView = finder.castView(view, R.id.typeRecyclerView, "field 'typeRecyclerView'");
    // The layout id is itemListView while the field is superListView; the description text names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.itemListView, "field 'superListView'");
    target.superListView = finder.castView(view, R.id.itemListView, "field 'superListView'");
    view = finder.findRequiredView(source, R.id.bottomSheetLayout, "field 'bottomSheetLayout'");
    target.bottomSheetLayout = finder.castView(view, R.id.bottomSheetLayout, "field 'bottomSheetLayout'");
    view = finder.findRequiredView(source, R.id.tv_totals, "field 'tvTotals'");
    target.tvTotals = finder.castView(view, R.id.tv_totals, "field 'tvTotals'");
    // This view gets both a field and a click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.tv_bug_numbers, "field 'tvBugNumbers' and method 'onViewClicked'");
    target.tvBugNumbers = finder.castView(view, R.id.tv_bug_numbers, "field 'tvBugNumbers'");
    // The view is kept on the unbinder so that unbind can remove its listener; for f and
    // tv_deletes this is the only reference kept, as they have no field.
    unbinder.viewTvBugNumbers = view;
    // The debouncing listener filters out repeated clicks before it calls doClick, which forwards
    // the tapped view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.f_cardLayout, "field 'f_cardLayout' and method 'onViewClicked'");
    target.f_cardLayout = finder.castView(view, R.id.f_cardLayout, "field 'f_cardLayout'");
    unbinder.viewFCardLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewBg is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.viewBg = view;
    view = finder.findRequiredView(source, R.id.lv_shopcars, "field 'lvShopCars'");
    target.lvShopCars = finder.castView(view, R.id.lv_shopcars, "field 'lvShopCars'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    unbinder.viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_shoppingcarts, "field 'mImgShoppingcarts'");
    target.mImgShoppingcarts = finder.castView(view, R.id.img_shoppingcarts, "field 'mImgShoppingcarts'");
    view = finder.findRequiredView(source, R.id.reallyout_nothing, "field 'reallyoutNothing'");
    target.reallyoutNothing = finder.castView(view, R.id.reallyout_nothing, "field 'reallyoutNothing'");
    view = finder.findRequiredView(source, R.id.fLayout, "field 'fLayout'");
    target.fLayout = finder.castView(view, R.id.fLayout, "field 'fLayout'");
    // R.id.f has no field; only its click is bound.
    view = finder.findRequiredView(source, R.id.f, "method 'onViewClicked'");
    unbinder.viewF = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deletes, "method 'onViewClicked'");
    unbinder.viewTvDeletes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass of the binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until it is unbound, plus the five clicked views whose listeners it must
   * clear.
   */
  protected static class InnerUnbinder<T extends SupermarketWithinsupplyFragment> implements Unbinder {
    View viewF;

    View viewTvPay;

    View viewTvBugNumbers;

    View viewFCardLayout;

    View viewTvDeletes;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also acts as a flag. It is null after the first unbind, so a second call throws
      // instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes each click listener, so the released view tree no longer
     * points back to the fragment through them.
     */
    protected void unbind(T target) {
      target.typeRecyclerView = null;
      target.superListView = null;
      target.bottomSheetLayout = null;
      target.tvTotals = null;
      viewTvBugNumbers.setOnClickListener(null);
      target.tvBugNumbers = null;
      viewFCardLayout.setOnClickListener(null);
      target.f_cardLayout = null;
      target.viewBg = null;
      target.lvShopCars = null;
      viewTvPay.setOnClickListener(null);
      target.mTvPay = null;
      target.mImgShoppingcarts = null;
      target.reallyoutNothing = null;
      target.fLayout = null;
      viewF.setOnClickListener(null);
      viewTvDeletes.setOnClickListener(null);
    }
  }
}
