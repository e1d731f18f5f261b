/*
 * Binds the ListView lv_choose_alipay to mLvChooseAlipay on a ChooseAlipayActivity, failing
 * through findRequiredView if the view is missing. The returned InnerUnbinder keeps the target
 * until unbind, which nulls the field and then drops the target. A second unbind therefore throws
 * IllegalStateException.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class ChooseAlipayActivity$$ViewBinder<T extends ChooseAlipayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_choose_alipay, "field 'mLvChooseAlipay'");
    target.mLvChooseAlipay = finder.castView(view, R.id.lv_choose_alipay, "field 'mLvChooseAlipay'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseAlipayActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the one field that bind set; a new binding needs a matching line here.
     */
    protected void unbind(T target) {
      target.mLvChooseAlipay = null;
    }
  }
}
