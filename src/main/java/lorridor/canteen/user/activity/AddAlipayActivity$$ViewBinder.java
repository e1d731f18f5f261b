package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class AddAlipayActivity$$ViewBinder<T extends AddAlipayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_account_name, "field 'mEtAccountName'");
    target.mEtAccountName = finder.castView(view, R.id.et_account_name, "field 'mEtAccountName'");
    view = finder.findRequiredView(source, R.id.et_account_no, "field 'mEtAccountNo'");
    target.mEtAccountNo = finder.castView(view, R.id.et_account_no, "field 'mEtAccountNo'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    unbinder.viewTvSure = view;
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

  protected static class InnerUnbinder<T extends AddAlipayActivity> implements Unbinder {
    private T target;

    View viewTvSure;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEtAccountName = null;
      target.mEtAccountNo = null;
      viewTvSure.setOnClickListener(null);
      target.mTvSure = null;
    }
  }
}
