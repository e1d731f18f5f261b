/*
 * Wires the WebView with id wed_banner into the activity's mWedBanner field and returns an
 * unbinder that clears it again. bind fails through findRequiredView if the view is absent. The
 * unbinder works once: it nulls its target afterwards, so a second unbind throws
 * IllegalStateException.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class BannerExhibitionActivity$$ViewBinder<T extends BannerExhibitionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.wed_banner, "field 'mWedBanner'");
    target.mWedBanner = finder.castView(view, R.id.wed_banner, "field 'mWedBanner'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BannerExhibitionActivity> implements Unbinder {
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

    protected void unbind(T target) {
      target.mWedBanner = null;
    }
  }
}
