/*
 * Binds the nine view fields of an address-list row holder and returns an unbinder that later
 * clears them. For each field, `bind` looks the view up by id in the source and casts it to the
 * field's type. The field description passed to `findRequiredView` and `castView` names that field
 * in their error messages. `bind` and `InnerUnbinder.unbind` must stay in step: every field
 * assigned in one is set to null in the other.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class ManageAddressAdapter$ViewHolder$$ViewBinder<T extends ManageAddressAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps the target, so `unbind` can later reach
    // the same holder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.mTvUserName = (TextView) finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'mTvUserPhone'");
    target.mTvUserPhone = (TextView) finder.castView(view, R.id.tv_user_phone, "field 'mTvUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_set_address, "field 'mTvSetAddress'");
    target.mTvSetAddress = (TextView) finder.castView(view, R.id.tv_set_address, "field 'mTvSetAddress'");
    view = finder.findRequiredView(source, R.id.tv_address_edit, "field 'mTvAddressEdit'");
    target.mTvAddressEdit = (TextView) finder.castView(view, R.id.tv_address_edit, "field 'mTvAddressEdit'");
    view = finder.findRequiredView(source, R.id.tv_address_delete, "field 'mTvAddressDelete'");
    target.mTvAddressDelete = (TextView) finder.castView(view, R.id.tv_address_delete, "field 'mTvAddressDelete'");
    view = finder.findRequiredView(source, R.id.tv_address_detail, "field 'mTvAddressDetail'");
    target.mTvAddressDetail = (TextView) finder.castView(view, R.id.tv_address_detail, "field 'mTvAddressDetail'");
    view = finder.findRequiredView(source, R.id.rllayout_address, "field 'mRllayoutAddress'");
    target.mRllayoutAddress = (RelativeLayout) finder.castView(view, R.id.rllayout_address, "field 'mRllayoutAddress'");
    // `mView` is declared as a plain View, so it is assigned directly without a `castView` step.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.llayout_address_detail, "field 'mLlayoutAddressDetail'");
    target.mLlayoutAddressDetail = (LinearLayout) finder.castView(view, R.id.llayout_address_detail, "field 'mLlayoutAddressDetail'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass can return its own unbinder holding the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder until `unbind` runs, then drops it so the row views are no longer
   * referenced through it.
   */
  protected static class InnerUnbinder<T extends ManageAddressAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means `unbind` already ran, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference after the fields are nulled is what makes any later `unbind` call
      // fail the check above.
      target = null;
    }

    /**
     * Sets each of the nine fields assigned in `bind` back to null.
     */
    protected void unbind(T target) {
      target.mTvUserName = null;
      target.mTvUserPhone = null;
      target.mTvSetAddress = null;
      target.mTvAddressEdit = null;
      target.mTvAddressDelete = null;
      target.mTvAddressDetail = null;
      target.mRllayoutAddress = null;
      target.mView = null;
      target.mLlayoutAddressDetail = null;
    }
  }
}
