/*
 * Fills four fields of the recharge activity from its layout and routes clicks on the
 * payment-method row and the next button to the activity's onClick(View). The returned
 * InnerUnbinder keeps those two clickable views so that unbind can detach their listeners and then
 * null every field.
 */
package lorridor.canteen.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View viewPaymentMethod;
    viewPaymentMethod = finder.findRequiredView(source, R.id.rllaoyout_payment_method, "field 'mRllaoyoutPaymentMethod' and method 'onClick'");
    target.mRllaoyoutPaymentMethod = finder.castView(viewPaymentMethod, R.id.rllaoyout_payment_method, "field 'mRllaoyoutPaymentMethod'");
    // The view is also kept on the unbinder, so unbind can remove the listener from the view
    // itself rather than through the activity's field.
    unbinder.viewPaymentMethod = viewPaymentMethod;
    // DebouncingOnClickListener drops a click that comes right after another and forwards the rest
    // to target.onClick, which tells the two views apart by id.
    viewPaymentMethod.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewPayMoney;
    viewPayMoney = finder.findRequiredView(source, R.id.et_pay_money, "field 'mEtPayMoney'");
    target.mEtPayMoney = finder.castView(viewPayMoney, R.id.et_pay_money, "field 'mEtPayMoney'");
    View viewNext;
    viewNext = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onClick'");
    target.mTvNext = finder.castView(viewNext, R.id.tv_next, "field 'mTvNext'");
    unbinder.viewNext = viewNext;
    viewNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View viewPayName;
    viewPayName = finder.findRequiredView(source, R.id.tv_pay_name, "field 'mTvPayName'");
    target.mTvPayName = finder.castView(viewPayName, R.id.tv_pay_name, "field 'mTvPayName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.RechargeActivity> implements Unbinder {
    private T target;

    View viewPaymentMethod;

    View viewNext;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are cleared so the views no longer call into the activity after unbinding.
      viewPaymentMethod.setOnClickListener(null);
      target.mRllaoyoutPaymentMethod = null;
      target.mEtPayMoney = null;
      viewNext.setOnClickListener(null);
      target.mTvNext = null;
      target.mTvPayName = null;
    }
  }
}
