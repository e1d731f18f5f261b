/*
 * Binds the tv_name and img views of one popup list row to a
 * SupermarketActivity.MyAdapter.ViewHolder, and returns an unbinder that nulls both fields. No
 * click handlers are attached, so the unbinder keeps only the target. target is cleared after the
 * first unbind, so a second unbind throws IllegalStateException.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class SupermarketActivity$MyAdapter$ViewHolder$$ViewBinder<T extends SupermarketActivity.MyAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.img, "field 'mImg'");
    target.mImg = finder.castView(view, R.id.img, "field 'mImg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SupermarketActivity.MyAdapter.ViewHolder> implements Unbinder {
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
     * Overridable clearing step, run once by unbind() while target is still set.
     */
    protected void unbind(T target) {
      target.mTvName = null;
      target.mImg = null;
    }
  }
}
