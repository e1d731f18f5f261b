/*
 * Binds the tv_add_dishes view of a goods row into a GoodsAdapter.ViewHolder and returns an
 * Unbinder that clears it. bind finds the view in the source, casts it into the holder's field and
 * returns an InnerUnbinder. That unbinder may run only once.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class GoodsAdapter$ViewHolder$$ViewBinder<T extends GoodsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // ButterKnife's findRequiredView throws with the quoted field name if the layout lacks
    // tv_add_dishes, so a missing view fails here, not later as a null.
    view = finder.findRequiredView(source, R.id.tv_add_dishes, "field 'tvAddDishes'");
    target.tvAddDishes = finder.castView(view, R.id.tv_add_dishes, "field 'tvAddDishes'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GoodsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call fails fast instead of quietly
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference is what arms the check above and lets the holder be collected.
      target = null;
    }

    protected void unbind(T target) {
      target.tvAddDishes = null;
    }
  }
}
