/*
 * Wires OpinionActivity's views and click handlers. bind looks up each required view by id and
 * casts it into the matching activity field. For four views it also attaches a listener that
 * forwards taps to the activity's onClick. The returned InnerUnbinder keeps those four clickable
 * views so that unbind can detach their listeners and null every bound field. unbind works once,
 * and a second call throws.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.MyGridView;

public class OpinionActivity$$ViewBinder<T extends OpinionActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the description string names the
   * field and method for that error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mImgPhoto' and method 'onClick'");
    target.mImgPhoto = finder.castView(view, R.id.img_photo, "field 'mImgPhoto'");
    unbinder.imgPhotoView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick, which tells
    // the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The grid and text fields get no listener, so the unbinder does not keep them.
    view = finder.findRequiredView(source, R.id.gv_picture, "field 'mGvPicture'");
    target.mGvPicture = finder.castView(view, R.id.gv_picture, "field 'mGvPicture'");
    view = finder.findRequiredView(source, R.id.et_opinion_problem, "field 'mEtOpinionProblem'");
    target.mEtOpinionProblem = finder.castView(view, R.id.et_opinion_problem, "field 'mEtOpinionProblem'");
    view = finder.findRequiredView(source, R.id.et_opinion_Measures, "field 'mEtOpinionMeasures'");
    target.mEtOpinionMeasures = finder.castView(view, R.id.et_opinion_Measures, "field 'mEtOpinionMeasures'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = finder.castView(view, R.id.tv_sure, "field 'mTvSure'");
    unbinder.tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    unbinder.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    unbinder.tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_num, "field 'mTvNum'");
    target.mTvNum = finder.castView(view, R.id.tv_num, "field 'mTvNum'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target from bind until unbind, plus the views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends OpinionActivity> implements Unbinder {
    private T target;

    View imgPhotoView;

    View tvSureView;

    View imgBackView;

    View tvEditView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which makes this check reject a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the listeners through the stored views, then nulls each field that bind set, so the
     * activity keeps no view references afterwards.
     */
    protected void unbind(T target) {
      imgPhotoView.setOnClickListener(null);
      target.mImgPhoto = null;
      target.mGvPicture = null;
      target.mEtOpinionProblem = null;
      target.mEtOpinionMeasures = null;
      tvSureView.setOnClickListener(null);
      target.mTvSure = null;
      imgBackView.setOnClickListener(null);
      target.mImgBack = null;
      tvEditView.setOnClickListener(null);
      target.mTvEdit = null;
      target.mTvNum = null;
    }
  }
}
