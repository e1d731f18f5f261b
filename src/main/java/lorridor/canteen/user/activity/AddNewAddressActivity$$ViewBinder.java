/*
 * Binds the views of AddNewAddressActivity's layout to its fields and sends taps to its onClick
 * method. bind looks up each id as a required view and casts it into the matching field. For the
 * three clickable views it installs a DebouncingOnClickListener that forwards to target.onClick.
 * The returned InnerUnbinder keeps those three views so unbind can detach their listeners and null
 * every field; unbind works once, and a second call throws.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class AddNewAddressActivity$$ViewBinder<T extends AddNewAddressActivity> implements ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView, which throws when the id is not in source, with castView
   * into the field's declared type. The string names the field for that failure message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone'");
    target.mTvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'mTvUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_user_address, "field 'mTvUserAddress'");
    target.mTvUserAddress = finder.castView(view, R.id.tv_user_address, "field 'mTvUserAddress'");
    // The description names both the field and onClick because this view feeds both.
    view = finder.findRequiredView(source, R.id.allayout_address_detail, "field 'mAllayoutAddressDetail' and method 'onClick'");
    target.mAllayoutAddressDetail = finder.castView(view, R.id.allayout_address_detail, "field 'mAllayoutAddressDetail'");
    // The view is stored on the unbinder because unbind nulls the target field but still has to
    // remove the listener from this same view.
    unbinder.allayoutAddressDetailView = view;
    // The debouncing listener keeps a burst of rapid taps from calling onClick repeatedly. All
    // three clickable views share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set_address, "field 'mTvSetAddress' and method 'onClick'");
    target.mTvSetAddress = finder.castView(view, R.id.tv_set_address, "field 'mTvSetAddress'");
    unbinder.tvSetAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    unbinder.tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This EditText has no click binding, so the unbinder keeps no reference to it.
    view = finder.findRequiredView(source, R.id.et_aaddress_detail, "field 'mEtAaddressDetail'");
    target.mEtAaddressDetail = finder.castView(view, R.id.et_aaddress_detail, "field 'mEtAaddressDetail'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the three clickable views whose listeners must be
   * detached.
   */
  protected static class InnerUnbinder<T extends AddNewAddressActivity> implements Unbinder {
    private T target;

    View allayoutAddressDetailView;

    View tvSetAddressView;

    View tvSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each listener through the stored view before nulling the matching field, so no
     * listener keeps a path back to the activity.
     */
    protected void unbind(T target) {
      target.mTvUserName = null;
      target.mTvUserPhone = null;
      target.mTvUserAddress = null;
      allayoutAddressDetailView.setOnClickListener(null);
      target.mAllayoutAddressDetail = null;
      tvSetAddressView.setOnClickListener(null);
      target.mTvSetAddress = null;
      tvSureView.setOnClickListener(null);
      target.mTvSure = null;
      target.mEtAaddressDetail = null;
    }
  }
}
