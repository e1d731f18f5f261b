/*
 * Binds a PaymentSuccessSuperActivity's views into its fields. bind looks up each required view by
 * id, casts it into the matching field of the target, and gives the four clickable views a
 * listener that forwards to the target's onViewClicked. Those four views are kept in an
 * InnerUnbinder, which bind returns. Its unbind clears the target's fields and listeners once;
 * calling it a second time throws.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.MyListView;

public class PaymentSuccessSuperActivity$$ViewBinder<T extends PaymentSuccessSuperActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id instead of returning null, and the description string
   * names the field or method for that error. So the layout must contain every id used here.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_canteen, "field 'tvCanteen'");
    target.tvCanteen = finder.castView(view, R.id.tv_canteen, "field 'tvCanteen'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'tvOrderTitle'");
    target.tvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'tvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tvOrderType'");
    target.tvOrderType = finder.castView(view, R.id.tv_order_type, "field 'tvOrderType'");
    view = finder.findRequiredView(source, R.id.tv_order_QR_code, "field 'tvOrderQRCode' and method 'onViewClicked'");
    target.tvOrderQRCode = finder.castView(view, R.id.tv_order_QR_code, "field 'tvOrderQRCode'");
    // Kept in the unbinder so unbind can remove this listener later, after the target field has
    // been nulled.
    unbinder.orderQrCodeView = view;
    // The debouncing listener drops rapid repeat clicks. All clickable views forward to the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_meal_number, "field 'tvOrderMealNumber' and method 'onViewClicked'");
    target.tvOrderMealNumber = finder.castView(view, R.id.tv_order_meal_number, "field 'tvOrderMealNumber'");
    unbinder.orderMealNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'");
    target.lvGoods = finder.castView(view, R.id.lv_goods, "field 'lvGoods'");
    view = finder.findRequiredView(source, R.id.tv_totals, "field 'tvTotals'");
    target.tvTotals = finder.castView(view, R.id.tv_totals, "field 'tvTotals'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_remark has no field on the target, only a click handler, so the unbinder's reference is
    // the only one kept for it.
    view = finder.findRequiredView(source, R.id.img_remark, "method 'onViewClicked'");
    unbinder.remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an InnerUnbinder subclass whose unbind(T) also
   * clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbinding, plus the clickable views whose listeners must be detached.
   */
  protected static class InnerUnbinder<T extends PaymentSuccessSuperActivity> implements Unbinder {
    private T target;

    View remarkView;

    View sureView;

    View orderQrCodeView;

    View orderMealNumberView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the "already unbound" flag. It is nulled after the first call, so any
      // later call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvCanteen = null;
      target.tvTime = null;
      target.tvOrderTitle = null;
      target.tvOrderType = null;
      target.tvOrderQRCode = null;
      target.tvOrderMealNumber = null;
      target.lvGoods = null;
      target.tvTotals = null;
      target.mTvSure = null;
      // Listeners are removed through the unbinder's own references because remarkView has no
      // target field and the target fields were just nulled.
      remarkView.setOnClickListener(null);
      sureView.setOnClickListener(null);
      orderQrCodeView.setOnClickListener(null);
      orderMealNumberView.setOnClickListener(null);
    }
  }
}
