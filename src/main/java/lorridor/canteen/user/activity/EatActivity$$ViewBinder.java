/*
 * Binds EatActivity's layout views to its fields and sends clicks on three of them to
 * onViewClicked, then returns an InnerUnbinder that undoes the work. bind looks up each view by id
 * in source through the Finder, casts it to the field's type and stores it on the target. The QR
 * image, add-dishes and confirm views also get a debouncing click listener. The unbinder keeps
 * those three views so it can later remove their listeners. Call unbind only after bind, and only
 * once per unbinder.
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

public class EatActivity$$ViewBinder<T extends EatActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string if the id is missing from source,
   * so all eleven views must exist in the layout; the string only feeds that error message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_canteen, "field 'tvCanteen'");
    target.tvCanteen = (TextView) finder.castView(view, R.id.tv_canteen, "field 'tvCanteen'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.img_QR_code, "field 'imgQRCode' and method 'onViewClicked'");
    target.imgQRCode = (ImageView) finder.castView(view, R.id.img_QR_code, "field 'imgQRCode'");
    // Kept so unbind can clear this view's click listener; only the three clickable views are
    // stored in the unbinder.
    unbinder.imgQRCodeView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled. All three listeners call the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_meal_number, "field 'tvMealNumber'");
    target.tvMealNumber = (TextView) finder.castView(view, R.id.tv_meal_number, "field 'tvMealNumber'");
    view = finder.findRequiredView(source, R.id.tv_add_dishes, "field 'tvAddDishes' and method 'onViewClicked'");
    target.tvAddDishes = (TextView) finder.castView(view, R.id.tv_add_dishes, "field 'tvAddDishes'");
    unbinder.tvAddDishesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    target.mLvOrderOrderingList = (MyListView) finder.castView(view, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = (TextView) finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_lunch_box_fee, "field 'mTvLunchBoxFee'");
    target.mTvLunchBoxFee = (TextView) finder.castView(view, R.id.tv_lunch_box_fee, "field 'mTvLunchBoxFee'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = (TextView) finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    unbinder.tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EatActivity> implements Unbinder {
    /**
     * Set to null by the first unbind, which is how a second call is detected.
     */
    private T target;

    View imgQRCodeView;

    View tvAddDishesView;

    View tvSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of writing to fields of an activity that was already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The anonymous listeners capture target, so each one is removed from its view before the
     * fields are nulled; otherwise the views would keep the activity reachable.
     */
    protected void unbind(T target) {
      target.tvCanteen = null;
      target.tvTime = null;
      target.tvType = null;
      imgQRCodeView.setOnClickListener(null);
      target.imgQRCode = null;
      target.tvMealNumber = null;
      tvAddDishesView.setOnClickListener(null);
      target.tvAddDishes = null;
      target.mLvOrderOrderingList = null;
      target.mTvTotalPrice = null;
      target.mTvLunchBoxFee = null;
      target.mTvRemark = null;
      tvSureView.setOnClickListener(null);
      target.mTvSure = null;
    }
  }
}
