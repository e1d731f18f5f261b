/*
 * Looks up the category list, the pinned-header goods list and the confirm button in the given
 * source, assigns the two lists to the activity's fields, and routes debounced confirm clicks to
 * onViewClicked. The returned unbinder holds the button so that unbind can clear its listener
 * along with the two fields; a second unbind throws.
 */
package lorridor.canteen.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;
import lorridor.canteen.user.view.PinnedHeaderListView;

public class ShoppingCartActivity$$ViewBinder<T extends ShoppingCartActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.typeRecyclerView, "field 'typeLv'");
    target.typeLv = finder.castView(view, R.id.typeRecyclerView, "field 'typeLv'");
    view = finder.findRequiredView(source, R.id.itemListView, "field 'goodsListView'");
    target.goodsListView = finder.castView(view, R.id.itemListView, "field 'goodsListView'");
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    // Kept on the unbinder because the activity has no field for this view, and unbind needs it to
    // detach the click listener.
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShoppingCartActivity> implements Unbinder {
    private T target;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target marks the bindings as cleared, so a later unbind call fails the check
      // above.
      target = null;
    }

    protected void unbind(T target) {
      target.typeLv = null;
      target.goodsListView = null;

      sureView.setOnClickListener(null);
    }
  }
}
