/*
 * Binds the four TextViews of a raffle record row into a RaffleRecordAdapter.ViewHolder and
 * returns an unbinder that clears them again. bind looks up each view by its id in the source,
 * casts it to the field's type and assigns it to the holder. createUnbinder captures the target
 * first, so the returned InnerUnbinder later nulls exactly these four fields. Unbinding works once
 * per binding; a second call throws IllegalStateException.
 */
package lorridor.canteen.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import lorridor.canteen.user.R;

public class RaffleRecordAdapter$ViewHolder$$ViewBinder<T extends RaffleRecordAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_prize, "field 'mTvPrize'");
    target.mTvPrize = finder.castView(view, R.id.tv_prize, "field 'mTvPrize'");
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'mTvRanking'");
    target.mTvRanking = finder.castView(view, R.id.tv_ranking, "field 'mTvRanking'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RaffleRecordAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target releases the holder and also marks this binding as cleared for the
      // check above.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvPrize = null;
      target.mTvRanking = null;
      target.mTvTime = null;
      target.mTvStatus = null;
    }
  }
}
