/*
 * Wires the views of MyActivity's layout to its fields and its click handler, and returns an
 * object that undoes that wiring. bind looks up each id in the source and casts it into the
 * matching target field. Clickable ids also get a debouncing listener that forwards to
 * target.onViewClicked, and the view is recorded in the unbinder. The unbinder keeps only the
 * views that received a listener, because those listeners must be cleared later; plain fields are
 * simply nulled on the target. bind must run before the fields are read, and unbind at most once
 * after it.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class MyActivity$$ViewBinder<T extends MyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not in the source, so a layout missing any of these ids
    // fails at bind time rather than later with a null field. The description string names the
    // field and method and feeds that error message.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    // castView converts the found View to the field's declared type, here ImageView.
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    unbinder.imgHeadView = view;
    // Every listener forwards to the same onViewClicked, which tells the views apart by id. The
    // debouncing base class drops a rapid second tap before it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_subsidy, tv_change and tv_name are bound as fields only, with no listener, so the
    // unbinder does not store them.
    view = finder.findRequiredView(source, R.id.tv_subsidy, "field 'tvSubsidy'");
    target.tvSubsidy = finder.castView(view, R.id.tv_subsidy, "field 'tvSubsidy'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // From here on the ids are bound only for clicks. No target field holds these views, so the
    // unbinder reference is the only handle left for clearing the listener.
    view = finder.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_withdrawals, "method 'onViewClicked'");
    unbinder.withdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    unbinder.orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bill, "method 'onViewClicked'");
    unbinder.billView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_drawings, "method 'onViewClicked'");
    unbinder.drawingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_subsidies, "method 'onViewClicked'");
    unbinder.subsidiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    unbinder.setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal, "method 'onViewClicked'");
    unbinder.personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_favorite, "method 'onViewClicked'");
    unbinder.favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exchange, "method 'onViewClicked'");
    unbinder.exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_luck, "method 'onViewClicked'");
    unbinder.luckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    unbinder.agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass can return its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps one reference for each view that was given a click listener, plus the target whose
   * fields were set.
   */
  protected static class InnerUnbinder<T extends MyActivity> implements Unbinder {
    View imgHeadView;

    View rechargeView;

    View withdrawalsView;

    View orderView;

    View billView;

    View drawingsView;

    View subsidiesView;

    View setView;

    View personalView;

    View favoriteView;

    View exchangeView;

    View luckView;

    View agreeView;

    /**
     * Set to null after the first unbind; that null marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws here instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listeners must be removed because each anonymous listener captures target. A view that
     * outlives the activity would otherwise keep the activity reachable.
     */
    protected void unbind(T target) {
      imgHeadView.setOnClickListener(null);
      target.imgHead = null;
      target.tvSubsidy = null;
      target.tvChange = null;
      target.tvName = null;
      rechargeView.setOnClickListener(null);
      withdrawalsView.setOnClickListener(null);
      orderView.setOnClickListener(null);
      billView.setOnClickListener(null);
      drawingsView.setOnClickListener(null);
      subsidiesView.setOnClickListener(null);
      setView.setOnClickListener(null);
      personalView.setOnClickListener(null);
      favoriteView.setOnClickListener(null);
      exchangeView.setOnClickListener(null);
      luckView.setOnClickListener(null);
      agreeView.setOnClickListener(null);
    }
  }
}
