/*
 * Connects each bound field of EatDetailActivity to its view in the inflated layout, and routes
 * clicks on the QR code view to the activity's onClick. bind looks up every id through the Finder,
 * casts the view to the field's type and stores it. It returns an InnerUnbinder that holds the
 * target and the QR code view. Calling unbind on that object later nulls the same fields and
 * detaches the click listener. Every lookup is required, so bind can only succeed once the layout
 * holding all these ids has been set.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.MyListView;

public class EatDetailActivity$$ViewBinder<T extends EatDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the QR code view can be stored on it as soon as that view is found further
    // down.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used in the error ButterKnife raises when the id is absent,
    // so a failed lookup names the field it was meant for.
    view = finder.findRequiredView(source, R.id.tv_canteen_name, "field 'mTvCanteenName'");
    target.mTvCanteenName = finder.castView(view, R.id.tv_canteen_name, "field 'mTvCanteenName'");
    view = finder.findRequiredView(source, R.id.tv_canteen_time, "field 'mTvCanteenTime'");
    target.mTvCanteenTime = finder.castView(view, R.id.tv_canteen_time, "field 'mTvCanteenTime'");
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    // mView is declared as a plain View, so no castView step is needed.
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_order_title, "field 'mTvOrderTitle'");
    target.mTvOrderTitle = finder.castView(view, R.id.tv_order_title, "field 'mTvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'mTvOrderType'");
    target.mTvOrderType = finder.castView(view, R.id.tv_order_type, "field 'mTvOrderType'");
    // One view serves both a field and a click handler, which is why the description names both.
    view = finder.findRequiredView(source, R.id.tv_order_QR_code, "field 'mTvOrderQRCode' and method 'onClick'");
    target.mTvOrderQRCode = finder.castView(view, R.id.tv_order_QR_code, "field 'mTvOrderQRCode'");
    // Kept separately because unbind needs the view itself to remove the listener.
    unbinder.qrCodeView = view;
    // The debouncing listener drops clicks arriving in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_meal_number, "field 'mTvOrderMealNumber'");
    target.mTvOrderMealNumber = finder.castView(view, R.id.tv_order_meal_number, "field 'mTvOrderMealNumber'");
    view = finder.findRequiredView(source, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    target.mLvOrderOrderingList = finder.castView(view, R.id.lv_order_ordering_list, "field 'mLvOrderOrderingList'");
    view = finder.findRequiredView(source, R.id.tv_is_or_no_havemeals, "field 'mTvIsOrNoHavemeals'");
    target.mTvIsOrNoHavemeals = finder.castView(view, R.id.tv_is_or_no_havemeals, "field 'mTvIsOrNoHavemeals'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money, "field 'mTvOrderTotalMoney'");
    target.mTvOrderTotalMoney = finder.castView(view, R.id.tv_order_total_money, "field 'mTvOrderTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_total_money_1, "field 'mTvOrderTotalMoney1'");
    target.mTvOrderTotalMoney1 = finder.castView(view, R.id.tv_order_total_money_1, "field 'mTvOrderTotalMoney1'");
    view = finder.findRequiredView(source, R.id.tv_order_cancel_money, "field 'mTvOrderCancelMoney'");
    target.mTvOrderCancelMoney = finder.castView(view, R.id.tv_order_cancel_money, "field 'mTvOrderCancelMoney'");
    view = finder.findRequiredView(source, R.id.llayout_sv, "field 'mLlayoutSv'");
    target.mLlayoutSv = finder.castView(view, R.id.llayout_sv, "field 'mLlayoutSv'");
    return unbinder;
  }

  /**
   * Subclasses of this binder can override this to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EatDetailActivity> implements Unbinder {
    private T target;

    /**
     * Package-visible so bind can set it directly after creating the unbinder.
     */
    View qrCodeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target releases the activity and marks the bindings as cleared.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvCanteenName = null;
      target.mTvCanteenTime = null;
      target.mView = null;
      target.mTvOrderTitle = null;
      target.mTvOrderType = null;
      // Detached while the view is still reachable, so the anonymous listener stops holding the
      // target.
      qrCodeView.setOnClickListener(null);
      target.mTvOrderQRCode = null;
      target.mTvOrderMealNumber = null;
      target.mLvOrderOrderingList = null;
      target.mTvIsOrNoHavemeals = null;
      target.mTvOrderTotalMoney = null;
      target.mTvOrderTotalMoney1 = null;
      target.mTvOrderCancelMoney = null;
      target.mLlayoutSv = null;
    }
  }
}
