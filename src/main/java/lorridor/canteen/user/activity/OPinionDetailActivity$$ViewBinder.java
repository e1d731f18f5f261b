/*
 * Binds the four views of the opinion detail layout into the activity's fields and returns an
 * unbinder that clears them again. bind looks up each id through the Finder, casts the view to the
 * field's type and assigns it. The returned InnerUnbinder keeps the target until unbind is called.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.MyGridView;

public class OPinionDetailActivity$$ViewBinder<T extends lorridor.canteen.user.activity.OPinionDetailActivity>
		implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The unbinder is made first and returned only after all four fields have been assigned.
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// The description string names the target field, for the Finder's messages about this
		// lookup.
		view = finder.findRequiredView(source, R.id.gd_photo, "field 'mGdPhoto'");
		target.mGdPhoto = finder.castView(view, R.id.gd_photo, "field 'mGdPhoto'");
		view = finder.findRequiredView(source, R.id.tv_opinion_problem, "field 'mTvOpinionProblem'");
		target.mTvOpinionProblem = finder.castView(view, R.id.tv_opinion_problem, "field 'mTvOpinionProblem'");
		view = finder.findRequiredView(source, R.id.tv_opinion_Measures, "field 'mTvOpinionMeasures'");
		target.mTvOpinionMeasures = finder.castView(view, R.id.tv_opinion_Measures, "field 'mTvOpinionMeasures'");
		view = finder.findRequiredView(source, R.id.tv_opinion_company, "field 'mTvOpinionCompany'");
		target.mTvOpinionCompany = finder.castView(view, R.id.tv_opinion_company, "field 'mTvOpinionCompany'");
		return unbinder;
	}

	/**
	 * Protected, so a subclass binder can return its own unbinder.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}

	protected static class InnerUnbinder<T extends lorridor.canteen.user.activity.OPinionDetailActivity>
			implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// The target is nulled after the first unbind, so a second call throws here instead of
			// running again.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			this.target = null;
		}

		/**
		 * Clears exactly the four fields that bind assigned.
		 */
		protected void unbind(T target) {
			target.mGdPhoto = null;
			target.mTvOpinionProblem = null;
			target.mTvOpinionMeasures = null;
			target.mTvOpinionCompany = null;
		}
	}
}
