/*
 * Binds the address ListView and the add-address TextView of a ManageAddressActivity to its
 * fields, and sends debounced taps on the TextView to the activity's onClick(). bind returns an
 * InnerUnbinder that keeps the tapped view so it can detach that listener later. unbind works
 * once: it clears the fields and the listener, then drops the activity reference.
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

public class ManageAddressActivity$$ViewBinder<T extends lorridor.canteen.user.activity.ManageAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_manage_address, "field 'mLvManageAddress'");
    target.mLvManageAddress = (ListView) finder.castView(view, R.id.lv_manage_address, "field 'mLvManageAddress'");
    view = finder.findRequiredView(source, R.id.tv_add_new_address, "field 'mTvAddNewAddress' and method 'onClick'");
    target.mTvAddNewAddress = (TextView) finder.castView(view, R.id.tv_add_new_address, "field 'mTvAddNewAddress'");
    // The unbinder keeps its own reference because it must still reach this view to clear its
    // listener.
    unbinder.addNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * The unbinder is created through this protected method, so a subclass binder can return its own
   * InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.ManageAddressActivity> implements Unbinder {
    private T target;

    View addNewAddressView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvManageAddress = null;
      // The listener is cleared before the field is nulled, through the view held by the unbinder.
      addNewAddressView.setOnClickListener(null);
      target.mTvAddNewAddress = null;
    }
  }
}
