/*
 * Binds the opinion list view into OPinionListActivity.mLvOpinionList and returns an unbinder that
 * nulls it again. The unbinder keeps the target until unbind is called, and a second call throws
 * because the target has already been cleared.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class OPinionListActivity$$ViewBinder<T extends lorridor.canteen.user.activity.OPinionListActivity>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.lv_opinion_list, "field 'mLvOpinionList'");
		target.mLvOpinionList = finder.castView(view, R.id.lv_opinion_list, "field 'mLvOpinionList'");
		return unbinder;
	}

	/**
	 * Protected, so a subclass binder can supply its own unbinder.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}

	protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.OPinionListActivity>
			implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// The target is set to null after the first unbind, so a later call fails here instead
			// of clearing the field twice.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			this.target = null;
		}

		protected void unbind(T target) {
			target.mLvOpinionList = null;
		}
	}
}
