/*
 * Binds the views of PersonalInformationActivity's layout to that activity. bind looks up each
 * required view by id, stores ten of them in the activity's fields, and gives ten more a
 * debouncing click listener that forwards the click to the activity's onViewClicked. The clickable
 * views are kept in an InnerUnbinder, which bind returns. Calling its unbind once clears the
 * activity's fields and removes the listeners; a second call throws.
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

public class PersonalInformationActivity$$ViewBinder<T extends PersonalInformationActivity> implements ViewBinder<T> {
  /**
   * The source is passed unchanged to the Finder for every lookup. Each findRequiredView call
   * fails when its id is absent, and the quoted description names the field or method in that
   * failure.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView converts the found view to the declared type of the target field, for example
    // tv_name to the EditText field tvName. A layout whose view has a different type therefore
    // fails here at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    view = finder.findRequiredView(source, R.id.tv_mail_box, "field 'tvMailBox'");
    target.tvMailBox = finder.castView(view, R.id.tv_mail_box, "field 'tvMailBox'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = finder.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat'");
    target.tvWechat = finder.castView(view, R.id.tv_wechat, "field 'tvWechat'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_nike_name, "field 'mTvNikeName'");
    target.mTvNikeName = finder.castView(view, R.id.tv_nike_name, "field 'mTvNikeName'");
    // From here on, views are only needed for their clicks. Each is saved on the unbinder before
    // its listener is set, because the activity has no field for it and unbind clears the listener
    // through this saved reference.
    view = finder.findRequiredView(source, R.id.reallyout_head, "method 'onViewClicked'");
    unbinder.reallyoutHead = view;
    // DebouncingOnClickListener filters rapid repeat clicks. All ten listeners call the same
    // onViewClicked, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_nike_name, "method 'onViewClicked'");
    unbinder.reallyoutNikeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_phone, "method 'onViewClicked'");
    unbinder.reallyoutPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_sex, "method 'onViewClicked'");
    unbinder.reallyoutSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_post, "method 'onViewClicked'");
    unbinder.reallyoutPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_mailbox, "method 'onViewClicked'");
    unbinder.reallyoutMailbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_qq, "method 'onViewClicked'");
    unbinder.reallyoutQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_wechat, "method 'onViewClicked'");
    unbinder.reallyoutWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reallyout_address, "method 'onViewClicked'");
    unbinder.reallyoutAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    unbinder.tvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a separate factory so that a subclass can return its own InnerUnbinder subclass, which
   * can extend unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbinding, together with the click-bound views. A null target also
   * serves as the already-unbound flag.
   */
  protected static class InnerUnbinder<T extends PersonalInformationActivity> implements Unbinder {
    private T target;

    View reallyoutHead;

    View reallyoutNikeName;

    View reallyoutPhone;

    View reallyoutSex;

    View reallyoutPost;

    View reallyoutMailbox;

    View reallyoutQq;

    View reallyoutWechat;

    View reallyoutAddress;

    View tvSave;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is cleared only after the overridable unbind(T) has run, so a second call hits the
     * IllegalStateException instead of touching the views again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvName = null;
      target.tvPhone = null;
      target.tvSex = null;
      target.tvPost = null;
      target.tvMailBox = null;
      target.tvQq = null;
      target.tvWechat = null;
      target.tvAddress = null;
      target.imgHead = null;
      target.mTvNikeName = null;

      // Setting null listeners drops the anonymous listeners, which capture target, so these views
      // no longer reach the activity.
      reallyoutHead.setOnClickListener(null);
      reallyoutNikeName.setOnClickListener(null);
      reallyoutPhone.setOnClickListener(null);
      reallyoutSex.setOnClickListener(null);
      reallyoutPost.setOnClickListener(null);
      reallyoutMailbox.setOnClickListener(null);
      reallyoutQq.setOnClickListener(null);
      reallyoutWechat.setOnClickListener(null);
      reallyoutAddress.setOnClickListener(null);
      tvSave.setOnClickListener(null);
    }
  }
}
