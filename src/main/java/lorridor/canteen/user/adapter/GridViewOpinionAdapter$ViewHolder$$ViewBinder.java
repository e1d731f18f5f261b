/*
 * Binds the img_opinion view into a GridViewOpinionAdapter.ViewHolder as a SmartImageView and
 * returns an Unbinder that clears it. The unbinder may run once; a second unbind throws
 * IllegalStateException.
 */
package lorridor.canteen.user.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.SmartImageView;

public class GridViewOpinionAdapter$ViewHolder$$ViewBinder<T extends GridViewOpinionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws with the field name in its message when the source view has no img_opinion child.
    view = finder.findRequiredView(source, R.id.img_opinion, "field 'mImgOpinion'");
    // castView casts the found view to the field's SmartImageView type.
    target.mImgOpinion = finder.castView(view, R.id.img_opinion, "field 'mImgOpinion'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GridViewOpinionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target frees the view and makes any later unbind call fail at the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.mImgOpinion = null;
    }
  }
}
