/*
 * Looks up each view of the order payment screen by id, casts it to the type of its field and
 * stores it in the matching field of the activity. Taps on nine of those views are routed to the
 * activity's single onViewClicked method. The returned unbinder keeps its own references to the
 * nine clickable views, so a later unbind can detach their listeners and null every bound field.
 * Unbind may be called only once.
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
 * The type parameter ties the binder to OrderpaymentDetailsSuperActivity or a subclass, so every
 * field written below must exist on that class and be visible from this package.
 */
public class OrderpaymentDetailsSuperActivity$$ViewBinder<T extends lorridor.canteen.user.activity.OrderpaymentDetailsSuperActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as it is
    // bound. createUnbinder is the hook a subclass can override to return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field only in that error. castView then casts to the field's declared type and fails the
    // same way on a mismatch.
    view = finder.findRequiredView(source, R.id.tv_canteen, "field 'tvCanteen'");
    target.tvCanteen = finder.castView(view, R.id.tv_canteen, "field 'tvCanteen'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.lv_pay_details, "field 'lvPayDetails'");
    target.lvPayDetails = finder.castView(view, R.id.lv_pay_details, "field 'lvPayDetails'");
    view = finder.findRequiredView(source, R.id.tv_breakfast, "field 'tvBreakfast' and method 'onViewClicked'");
    target.tvBreakfast = finder.castView(view, R.id.tv_breakfast, "field 'tvBreakfast'");
    // Kept on the unbinder because unbind nulls target.tvBreakfast but still has to clear this
    // view's listener.
    unbinder.tvBreakfastView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself after an
    // earlier one, so a quick double tap reaches onViewClicked once. All nine listeners call that
    // same method, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lunch, "field 'tvLunch' and method 'onViewClicked'");
    target.tvLunch = finder.castView(view, R.id.tv_lunch, "field 'tvLunch'");
    unbinder.tvLunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dinner, "field 'tvDinner' and method 'onViewClicked'");
    target.tvDinner = finder.castView(view, R.id.tv_dinner, "field 'tvDinner'");
    unbinder.tvDinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Supper, "field 'tvSupper' and method 'onViewClicked'");
    target.tvSupper = finder.castView(view, R.id.tv_Supper, "field 'tvSupper'");
    unbinder.tvSupperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pays, "field 'tvPays'");
    target.tvPays = finder.castView(view, R.id.tv_pays, "field 'tvPays'");
    view = finder.findRequiredView(source, R.id.llayout_packing_order, "field 'llayoutPackingOrder'");
    target.llayoutPackingOrder = finder.castView(view, R.id.llayout_packing_order, "field 'llayoutPackingOrder'");
    view = finder.findRequiredView(source, R.id.tv_Receiving_name, "field 'tvReceivingName'");
    target.tvReceivingName = finder.castView(view, R.id.tv_Receiving_name, "field 'tvReceivingName'");
    view = finder.findRequiredView(source, R.id.tv_Receiving_phone, "field 'tvReceivingPhone'");
    target.tvReceivingPhone = finder.castView(view, R.id.tv_Receiving_phone, "field 'tvReceivingPhone'");
    view = finder.findRequiredView(source, R.id.tv_Receiving_address, "field 'tvReceivingAddress'");
    target.tvReceivingAddress = finder.castView(view, R.id.tv_Receiving_address, "field 'tvReceivingAddress'");
    view = finder.findRequiredView(source, R.id.llayout_address_detail, "field 'llayoutAddressDetail' and method 'onViewClicked'");
    target.llayoutAddressDetail = finder.castView(view, R.id.llayout_address_detail, "field 'llayoutAddressDetail'");
    unbinder.llayoutAddressDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_new_address, "field 'tvAddNewAddress' and method 'onViewClicked'");
    target.tvAddNewAddress = finder.castView(view, R.id.tv_add_new_address, "field 'tvAddNewAddress'");
    unbinder.tvAddNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rllayout_add_new_address, "field 'rllayoutAddNewAddress'");
    target.rllayoutAddNewAddress = finder.castView(view, R.id.rllayout_add_new_address, "field 'rllayoutAddNewAddress'");
    view = finder.findRequiredView(source, R.id.llayout_Receiving_address, "field 'llayoutReceivingAddress'");
    target.llayoutReceivingAddress = finder.castView(view, R.id.llayout_Receiving_address, "field 'llayoutReceivingAddress'");
    view = finder.findRequiredView(source, R.id.tv_subsidy, "field 'tvSubsidy' and method 'onViewClicked'");
    target.tvSubsidy = finder.castView(view, R.id.tv_subsidy, "field 'tvSubsidy'");
    unbinder.tvSubsidyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Balance, "field 'tvBalance' and method 'onViewClicked'");
    target.tvBalance = finder.castView(view, R.id.tv_Balance, "field 'tvBalance'");
    unbinder.tvBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tv_totals, "field 'tvTotals'");
    target.tvTotals = finder.castView(view, R.id.tv_totals, "field 'tvTotals'");
    // The pay button uses the same debounced listener, so a fast double tap here reaches the pay
    // handler only once.
    view = finder.findRequiredView(source, R.id.tv_sure_pay, "field 'tvSurePay' and method 'onViewClicked'");
    target.tvSurePay = finder.castView(view, R.id.tv_sure_pay, "field 'tvSurePay'");
    unbinder.tvSurePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Last binding. The activity reads this remark field when it builds the payment request.
    view = finder.findRequiredView(source, R.id.edit_content, "field 'mEditContent'");
    target.mEditContent = finder.castView(view, R.id.edit_content, "field 'mEditContent'");
    // The caller must keep this unbinder to release the views later.
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return a subclass of InnerUnbinder that has extra
   * views to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind, plus the nine clickable views whose listeners it removes.
   * Fields bound without a listener need no saved view, because nulling the target's field is
   * enough for them.
   */
  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.OrderpaymentDetailsSuperActivity> implements Unbinder {
    private T target;

    View tvBreakfastView;

    View tvLunchView;

    View tvDinnerView;

    View tvSupperView;

    View llayoutAddressDetailView;

    View tvAddNewAddressView;

    View tvSubsidyView;

    View tvBalanceView;

    View tvSurePayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target marks the bindings as cleared. It also lets the activity be collected
      // even if this unbinder is still referenced.
      this.target = null;
    }

    /**
     * Each clickable view has its listener removed before its field is nulled, using the saved
     * reference rather than the target field. The anonymous listeners capture the target, so
     * clearing them breaks that link from the view back to the activity.
     */
    protected void unbind(T target) {
      target.tvCanteen = null;
      target.tvTime = null;
      target.lvPayDetails = null;
      tvBreakfastView.setOnClickListener(null);
      target.tvBreakfast = null;
      tvLunchView.setOnClickListener(null);
      target.tvLunch = null;
      tvDinnerView.setOnClickListener(null);
      target.tvDinner = null;
      tvSupperView.setOnClickListener(null);
      target.tvSupper = null;
      target.tvPays = null;
      target.llayoutPackingOrder = null;
      target.tvReceivingName = null;
      target.tvReceivingPhone = null;
      target.tvReceivingAddress = null;
      llayoutAddressDetailView.setOnClickListener(null);
      target.llayoutAddressDetail = null;
      tvAddNewAddressView.setOnClickListener(null);
      target.tvAddNewAddress = null;
      target.rllayoutAddNewAddress = null;
      target.llayoutReceivingAddress = null;
      tvSubsidyView.setOnClickListener(null);
      target.tvSubsidy = null;
      tvBalanceView.setOnClickListener(null);
      target.tvBalance = null;
      target.payType = null;
      target.tvPay = null;
      target.tvTotals = null;
      tvSurePayView.setOnClickListener(null);
      target.tvSurePay = null;
      target.mEditContent = null;
    }
  }
}
