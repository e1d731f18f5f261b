/*
 * Connects the password-change screen's views to the activity's fields and its confirm button to
 * onClick, and undoes that on unbind. bind looks up each required view by id, casts it into the
 * matching field, and puts a DebouncingOnClickListener on tv_sure that calls target.onClick. The
 * returned InnerUnbinder keeps the button view so that unbind can detach the listener and null the
 * four fields.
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

public class UpdatedPassWordActivity$$ViewBinder<T extends UpdatedPassWordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The last argument names the field in the error the finder raises when the layout has no view
    // with this id, so a missing view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'mEtOldPassword'");
    target.mEtOldPassword = finder.castView(view, R.id.et_old_password, "field 'mEtOldPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'mEtNewPassword'");
    target.mEtNewPassword = finder.castView(view, R.id.et_new_password, "field 'mEtNewPassword'");
    view = finder.findRequiredView(source, R.id.et_next_new_password, "field 'mEtNextNewPassword'");
    target.mEtNextNewPassword = finder.castView(view, R.id.et_next_new_password, "field 'mEtNextNewPassword'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    // The view is also kept in the unbinder, so unbind can reach the button to remove its listener
    // without going through the target's field.
    unbinder.view2131427441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UpdatedPassWordActivity> implements Unbinder {
    private T target;

    View view2131427441;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes any second call throw here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtOldPassword = null;
      target.mEtNewPassword = null;
      target.mEtNextNewPassword = null;
      view2131427441.setOnClickListener(null);
      target.mTvSure = null;
    }
  }
}
