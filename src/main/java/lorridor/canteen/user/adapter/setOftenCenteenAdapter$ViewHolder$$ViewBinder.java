/*
 * Binds the four annotated views of setOftenCenteenAdapter.ViewHolder and returns an Unbinder that
 * clears them. bind finds each view in source by id with findRequiredView, which fails and names
 * the quoted field if an id is absent, then casts the view into the holder field. Unbinding nulls
 * the same four fields.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class setOftenCenteenAdapter$ViewHolder$$ViewBinder<T extends setOftenCenteenAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_set_often, "field 'mTvSetOften'");
    target.mTvSetOften = finder.castView(view, R.id.tv_set_often, "field 'mTvSetOften'");
    view = finder.findRequiredView(source, R.id.img_set_often, "field 'mImgSetOften'");
    target.mImgSetOften = finder.castView(view, R.id.img_set_often, "field 'mImgSetOften'");
    view = finder.findRequiredView(source, R.id.ll_set_often, "field 'mLlSetOften'");
    target.mLlSetOften = finder.castView(view, R.id.ll_set_often, "field 'mLlSetOften'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends setOftenCenteenAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once: the target is nulled afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvTitle = null;
      target.mTvSetOften = null;
      target.mImgSetOften = null;
      target.mLlSetOften = null;
    }
  }
}
