/*
 * Wires the HomeActivity's tab buttons, radio group and tab host to their views. bind looks up
 * each view by resource id in the source, casts it to the field's type and stores it on the
 * target. It then returns an unbinder that holds the target and later nulls the same six fields.
 * The description strings name each field for the library's error when a view is missing or of the
 * wrong type.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_tab_main, "field 'home_tab_main'");
    target.home_tab_main = finder.castView(view, R.id.home_tab_main, "field 'home_tab_main'");
    view = finder.findRequiredView(source, R.id.home_tab_supermarket, "field 'home_tab_supermarket'");
    target.home_tab_supermarket = finder.castView(view, R.id.home_tab_supermarket, "field 'home_tab_supermarket'");
    view = finder.findRequiredView(source, R.id.home_tab_advise, "field 'home_tab_advise'");
    target.home_tab_advise = finder.castView(view, R.id.home_tab_advise, "field 'home_tab_advise'");
    view = finder.findRequiredView(source, R.id.home_tab_my, "field 'home_tab_my'");
    target.home_tab_my = finder.castView(view, R.id.home_tab_my, "field 'home_tab_my'");
    view = finder.findRequiredView(source, R.id.home_radio_button_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.home_radio_button_group, "field 'mRadioGroup'");
    // The tab host is found under the platform's android.R.id.tabhost rather than an app id, which
    // is the id TabActivity expects its layout to use.
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds the target already nulled and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the six fields that bind set.
     */
    protected void unbind(T target) {
      target.home_tab_main = null;
      target.home_tab_supermarket = null;
      target.home_tab_advise = null;
      target.home_tab_my = null;
      target.mRadioGroup = null;
      target.mTabHost = null;
    }
  }
}
