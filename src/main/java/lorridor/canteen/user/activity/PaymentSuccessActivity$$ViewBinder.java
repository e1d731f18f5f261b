/*
 * Binds PaymentSuccessActivity's canteen and time text views, its payment list and a click handler
 * on the remark icon to views found in the given source, and returns an unbinder that undoes this.
 * The activity's fields are assigned directly, so they cannot be private.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class PaymentSuccessActivity$$ViewBinder<T extends PaymentSuccessActivity> implements ViewBinder<T> {


  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first so the remark view can be stored on it, which lets unbind clear
    // that view's click listener later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View canteenView =
        (View) finder.findRequiredView(source, R.id.tv_canteen, "field 'tvCanteen'");
    target.tvCanteen = finder.castView(canteenView, R.id.tv_canteen, "field 'tvCanteen'");
    View timeView = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(timeView, R.id.tv_time, "field 'tvTime'");
    View paySuccessListView =
        (View) finder.findRequiredView(source, R.id.lv_pay_success, "field 'mLvPaySuccess'");
    target.mLvPaySuccess = finder.castView(paySuccessListView, R.id.lv_pay_success, "field " +
        "'mLvPaySuccess'");


    View view = finder.findRequiredView(source, R.id.img_remark, "method 'onViewClicked'");
    unbinder.imgRemarkView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, then forwards the
    // click to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }


  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PaymentSuccessActivity> implements Unbinder {
    private T target;

    View imgRemarkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {

      target.tvCanteen = null;
      target.tvTime = null;
      target.mLvPaySuccess = null;
      imgRemarkView.setOnClickListener(null);

    }
  }
}
