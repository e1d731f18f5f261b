/*
 * Connects the activity's mWebServicesAndProtocols field to the view with id
 * web_services_and_protocols, and returns an unbinder that later sets the field to null.
 * createUnbinder supplies that unbinder, so a subclass can return one that clears more fields.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class ServicesAndProtocolsActivity$$ViewBinder<T extends ServicesAndProtocolsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.web_services_and_protocols, "field 'mWebServicesAndProtocols'");
    target.mWebServicesAndProtocols = finder.castView(view, R.id.web_services_and_protocols, "field 'mWebServicesAndProtocols'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ServicesAndProtocolsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Each unbinder works once: after the first call target is null, and a repeat throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mWebServicesAndProtocols = null;
    }
  }
}
