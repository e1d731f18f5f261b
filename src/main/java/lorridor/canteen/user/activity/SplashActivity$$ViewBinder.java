/*
 * Finds the splash image view in the given source and assigns it to the activity's mImgSplash
 * field. The unbinder keeps the target only until unbind clears that field, so a second unbind
 * throws IllegalStateException.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_splash, "field 'mImgSplash'");
    target.mImgSplash = finder.castView(view, R.id.img_splash, "field 'mImgSplash'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target is what makes the check above fail on a repeated call.
      target = null;
    }

    protected void unbind(T target) {
      target.mImgSplash = null;
    }
  }
}
