/*
 * Binds the list and the pull-to-refresh layout of the subsidy details screen onto the activity's
 * fields, and returns an Unbinder that later clears them. bind looks up each view by id in the
 * given source and casts it to the field's type. The unbinder keeps the target only until its
 * single unbind call.
 */
package lorridor.canteen.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class SubsidyDetailsActivity$$ViewBinder<T extends SubsidyDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the source, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.lv_subsidy_details, "field 'mLvSubsidyDetails'");
    target.mLvSubsidyDetails = finder.castView(view, R.id.lv_subsidy_details, "field 'mLvSubsidyDetails'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SubsidyDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so a double unbind is reported and
      // not ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLvSubsidyDetails = null;
      target.refreshLayout = null;
    }
  }
}
