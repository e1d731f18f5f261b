/*
 * Binds the five views of a ModifyPhoneNumActivity to its fields: two EditTexts for the new phone
 * number and the verification code, and three TextViews. Debounced taps on the get-code view and
 * the confirm view both go to the activity's onClick(View), which tells them apart by view id. The
 * returned InnerUnbinder keeps those two clickable views so that unbind can clear their listeners
 * and null every bound field. A second unbind call throws IllegalStateException.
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

public class ModifyPhoneNumActivity$$ViewBinder<T extends lorridor.canteen.user.activity.ModifyPhoneNumActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field, and where there is one the click method, in the
    // error reported when a required view is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'mEtPhoneNumber'");
    target.mEtPhoneNumber = (EditText) finder.castView(view, R.id.et_phone_number, "field 'mEtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_Verification_Code, "field 'mEtVerificationCode'");
    target.mEtVerificationCode = (EditText) finder.castView(view, R.id.et_Verification_Code, "field 'mEtVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode' and method 'onClick'");
    target.mTvGetVerificationCode = (TextView) finder.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode'");
    // The unbinder keeps this view so it can clear the listener once the target's field is nulled.
    unbinder.getVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = (TextView) finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    // The confirm view is kept for the same reason as the get-code view.
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
    target.mTvPhoneNumber = (TextView) finder.castView(view, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity until unbind. Only the two views with click listeners get their own fields,
   * because only they need cleanup beyond nulling.
   */
  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.ModifyPhoneNumActivity> implements Unbinder {
    private T target;

    View getVerificationCodeView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a previous unbind, so calling unbind twice throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared through the stored view before the matching target field is set to
     * null.
     */
    protected void unbind(T target) {
      target.mEtPhoneNumber = null;
      target.mEtVerificationCode = null;
      getVerificationCodeView.setOnClickListener(null);
      target.mTvGetVerificationCode = null;
      sureView.setOnClickListener(null);
      target.mTvSure = null;
      target.mTvPhoneNumber = null;
    }
  }
}
