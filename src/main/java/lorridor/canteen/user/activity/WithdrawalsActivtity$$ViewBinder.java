/*
 * Connects the withdrawal screen's amount field and three labels to the activity, and routes three
 * clickable views to one handler. bind casts each required view into its field, then puts a
 * DebouncingOnClickListener on tv_withdrawals, tv_sure and reallyout_add_account that calls
 * target.onViewClicked with the clicked view. The InnerUnbinder keeps those three views so that
 * unbind can detach their listeners after nulling the four fields.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class WithdrawalsActivtity$$ViewBinder<T extends WithdrawalsActivtity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // tv_withdrawals is only looked up for its click, so no target field is assigned; the
    // description therefore mentions only the method.
    view = finder.findRequiredView(source, R.id.tv_withdrawals, "method 'onViewClicked'");
    unbinder.view2131427635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view through, because onViewClicked tells the
        // buttons apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    // Each clickable view gets its own holder field in the unbinder, since the target has no field
    // for these views.
    unbinder.view2131427441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_add_account, "method 'onViewClicked'");
    unbinder.view2131427628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WithdrawalsActivtity> implements Unbinder {
    private T target;

    View view2131427635;

    View view2131427441;

    View view2131427628;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so a second call throws rather than touching the
      // already-cleared views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etMoney = null;
      target.tvBalance = null;
      target.tvName = null;
      target.tvPhone = null;
      // Removing the listeners stops later clicks from calling onViewClicked on an activity whose
      // fields are now null.
      view2131427635.setOnClickListener(null);
      view2131427441.setOnClickListener(null);
      view2131427628.setOnClickListener(null);
    }
  }
}
