/*
 * Connects the payment details screen to its layout. bind looks up each required view by id in
 * source and casts it into the matching field of the target activity. It also gives eight views
 * (the four meal boxes, subsidy, balance, add-address and pay) a debouncing click listener that
 * calls onViewClicked. The returned InnerUnbinder keeps those eight views so unbind can detach
 * their listeners and null the fields set here. It can be used for one unbind only.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.MyListView;

/**
 * The type bound T lets a subclass of OrderPaymentDetailsActivity reuse these bindings, since
 * every field and onViewClicked are reached through T.
 */
public class OrderPaymentDetailsActivity$$ViewBinder<T extends OrderPaymentDetailsActivity> implements ViewBinder<T> {
  /**
   * The views are bound in the same order as the fields in the activity. Each findRequiredView
   * fails at once if its id is missing from source, so a layout without one of these ids stops the
   * screen at bind time and not at first use.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description is used only in the failure message, to say which field or method
    // needed the missing view.
    view = finder.findRequiredView(source, R.id.tv_canteen, "field 'tvCanteen'");
    target.tvCanteen = finder.castView(view, R.id.tv_canteen, "field 'tvCanteen'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.lv_pay_details, "field 'mLvPayDetails'");
    target.mLvPayDetails = finder.castView(view, R.id.lv_pay_details, "field 'mLvPayDetails'");
    view = finder.findRequiredView(source, R.id.tv_breakfast, "field 'tvBreakfast' and method 'onViewClicked'");
    target.tvBreakfast = finder.castView(view, R.id.tv_breakfast, "field 'tvBreakfast'");
    // The view is kept on the unbinder as well as in the target field, so unbind can still reach
    // it to clear the listener.
    unbinder.tvBreakfastView = view;
    // The library's debouncing listener ignores a click that arrives before the previous one has
    // been released, so one tap runs onViewClicked once even on fast repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lunch, "field 'tvLunch' and method 'onViewClicked'");
    target.tvLunch = finder.castView(view, R.id.tv_lunch, "field 'tvLunch'");
    unbinder.tvLunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dinner, "field 'tvDinner' and method 'onViewClicked'");
    target.tvDinner = finder.castView(view, R.id.tv_dinner, "field 'tvDinner'");
    unbinder.tvDinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Supper, "field 'tvSupper' and method 'onViewClicked'");
    target.tvSupper = finder.castView(view, R.id.tv_Supper, "field 'tvSupper'");
    unbinder.tvSupperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subsidy, "field 'tvSubsidy' and method 'onViewClicked'");
    target.tvSubsidy = finder.castView(view, R.id.tv_subsidy, "field 'tvSubsidy'");
    unbinder.tvSubsidyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Balance, "field 'tvBalance' and method 'onViewClicked'");
    target.tvBalance = finder.castView(view, R.id.tv_Balance, "field 'tvBalance'");
    unbinder.tvBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id tv_pays fills the field tvPas. Layout ids and field names do not have to match, only
    // the id passed here matters.
    view = finder.findRequiredView(source, R.id.tv_pays, "field 'tvPas'");
    target.tvPas = finder.castView(view, R.id.tv_pays, "field 'tvPas'");
    view = finder.findRequiredView(source, R.id.tv_totals, "field 'tvTotals'");
    target.tvTotals = finder.castView(view, R.id.tv_totals, "field 'tvTotals'");
    view = finder.findRequiredView(source, R.id.llayout_packing_order, "field 'mLlayoutPackingOrder'");
    target.mLlayoutPackingOrder = finder.castView(view, R.id.llayout_packing_order, "field 'mLlayoutPackingOrder'");
    view = finder.findRequiredView(source, R.id.tv_Receiving_name, "field 'mTvReceivingName'");
    target.mTvReceivingName = finder.castView(view, R.id.tv_Receiving_name, "field 'mTvReceivingName'");
    view = finder.findRequiredView(source, R.id.tv_Receiving_phone, "field 'mTvReceivingPhone'");
    target.mTvReceivingPhone = finder.castView(view, R.id.tv_Receiving_phone, "field 'mTvReceivingPhone'");
    view = finder.findRequiredView(source, R.id.tv_Receiving_address, "field 'mTvReceivingAddress'");
    target.mTvReceivingAddress = finder.castView(view, R.id.tv_Receiving_address, "field 'mTvReceivingAddress'");
    view = finder.findRequiredView(source, R.id.tv_add_new_address, "field 'mTvAddNewAddress' and method 'onViewClicked'");
    target.mTvAddNewAddress = finder.castView(view, R.id.tv_add_new_address, "field 'mTvAddNewAddress'");
    unbinder.tvAddNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_add_new_address, "field 'mRllayoutAddNewAddress'");
    target.mRllayoutAddNewAddress = finder.castView(view, R.id.rllayout_add_new_address, "field 'mRllayoutAddNewAddress'");
    view = finder.findRequiredView(source, R.id.llayout_Receiving_address, "field 'mLlayoutReceivingAddress'");
    target.mLlayoutReceivingAddress = finder.castView(view, R.id.llayout_Receiving_address, "field 'mLlayoutReceivingAddress'");
    view = finder.findRequiredView(source, R.id.llayout_address_detail, "field 'mLlayoutAddressDetail'");
    target.mLlayoutAddressDetail = finder.castView(view, R.id.llayout_address_detail, "field 'mLlayoutAddressDetail'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'mPayType'");
    target.mPayType = finder.castView(view, R.id.pay_type, "field 'mPayType'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'mEditContent'");
    target.mEditContent = finder.castView(view, R.id.edit_content, "field 'mEditContent'");
    // The pay button has only a click binding and no field, so the unbinder reference is the only
    // way to detach it later.
    view = finder.findRequiredView(source, R.id.tv_sure_pay, "method 'onViewClicked'");
    unbinder.tvSurePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller holds this unbinder. Dropping it loses the only way to clear the listeners set
    // above.
    return unbinder;
  }

  /**
   * This is a hook so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * InnerUnbinder holds the target and the eight clickable views that bind attached listeners to.
   */
  protected static class InnerUnbinder<T extends OrderPaymentDetailsActivity> implements Unbinder {
    private T target;

    View tvBreakfastView;

    View tvLunchView;

    View tvDinnerView;

    View tvSupperView;

    View tvSubsidyView;

    View tvBalanceView;

    View tvAddNewAddressView;

    View tvSurePayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target reference is dropped after clearing, which frees the activity and marks the
      // bindings as cleared.
      target = null;
    }

    /**
     * Each listener is cleared before its field is nulled, using the view stored on the unbinder,
     * so this method does not depend on the target fields still being set.
     */
    protected void unbind(T target) {
      target.tvCanteen = null;
      target.tvTime = null;
      target.mLvPayDetails = null;
      tvBreakfastView.setOnClickListener(null);
      target.tvBreakfast = null;
      tvLunchView.setOnClickListener(null);
      target.tvLunch = null;
      tvDinnerView.setOnClickListener(null);
      target.tvDinner = null;
      tvSupperView.setOnClickListener(null);
      target.tvSupper = null;
      tvSubsidyView.setOnClickListener(null);
      target.tvSubsidy = null;
      tvBalanceView.setOnClickListener(null);
      target.tvBalance = null;
      target.tvPas = null;
      target.tvTotals = null;
      target.mLlayoutPackingOrder = null;
      target.mTvReceivingName = null;
      target.mTvReceivingPhone = null;
      target.mTvReceivingAddress = null;
      tvAddNewAddressView.setOnClickListener(null);
      target.mTvAddNewAddress = null;
      target.mRllayoutAddNewAddress = null;
      target.mLlayoutReceivingAddress = null;
      target.mLlayoutAddressDetail = null;
      target.mPayType = null;
      target.mEditContent = null;
      tvSurePayView.setOnClickListener(null);
    }
  }
}
