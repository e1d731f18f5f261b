/*
 * Connects LoginActivity's annotated fields to the views found in a source and routes two of those
 * views' clicks to the activity's onClick, returning an unbinder that reverses this. bind must run
 * before the activity touches any of those fields. InnerUnbinder keeps the two clickable views so
 * that unbind can detach their listeners, and it allows only a single unbind.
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

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends lorridor.canteen.user.activity.LoginActivity> implements ViewBinder<T> {
  /**
   * Each view is found and then cast into its target field. The description string names the field
   * in the error raised when a required view is absent or has the wrong type.
   */
  @Override
  public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_login_phone, "field 'mEtLoginPhone'");
    target.mEtLoginPhone = finder.castView(view, R.id.et_login_phone, "field 'mEtLoginPhone'");
    view = finder.findRequiredView(source, R.id.et_login_psaaword, "field 'mEtLoginPsaaword'");
    target.mEtLoginPsaaword = finder.castView(view, R.id.et_login_psaaword, "field 'mEtLoginPsaaword'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    // The unbinder keeps this view so that unbind can clear its listener without going through the
    // target field, which unbind sets to null.
    unbinder.view2131427518 = view;
    // The debouncing listener guards against rapid repeated clicks, then passes the view to
    // target.onClick, where the view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lodin_agreement, "field 'mTvLodinAgreement' and method 'onClick'");
    target.mTvLodinAgreement = finder.castView(view, R.id.tv_lodin_agreement, "field 'mTvLodinAgreement'");
    // This view is kept for the same reason as the login view: unbind needs it to remove the
    // agreement listener.
    unbinder.view2131427519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_phone_prompt, "field 'mTvLoginPhonePrompt'");
    target.mTvLoginPhonePrompt = finder.castView(view, R.id.tv_login_phone_prompt, "field 'mTvLoginPhonePrompt'");
    view = finder.findRequiredView(source, R.id.tv_login_password_prompt, "field 'mTvLoginPasswordPrompt'");
    target.mTvLoginPasswordPrompt = finder.castView(view, R.id.tv_login_password_prompt, "field 'mTvLoginPasswordPrompt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind is called. The two View fields are the only references used to
   * detach click listeners.
   */
  protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.LoginActivity> implements Unbinder {
    private T target;

    View view2131427518;

    View view2131427519;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that have already been cleared, so a second unbind fails here
      // instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The reference is cleared after the fields are reset, so the unbinder no longer holds the
      // activity.
      target = null;
    }

    /**
     * Resets every bound field on the target and removes both click listeners. The stored view
     * fields themselves are not reset.
     */
    protected void unbind(T target) {
      target.mEtLoginPhone = null;
      target.mEtLoginPsaaword = null;
      view2131427518.setOnClickListener(null);
      target.mTvLogin = null;
      view2131427519.setOnClickListener(null);
      target.mTvLodinAgreement = null;
      target.mTvLoginPhonePrompt = null;
      target.mTvLoginPasswordPrompt = null;
    }
  }
}
