/*
 * Supplies list rows for raffle records, each showing prize, rank and time, and passes a tap on
 * the status view to the listener set with setCallBackListener as that record's info string. Rows
 * are recycled: a new row is inflated once, a ViewHolder bound to it is stored as its tag, and
 * later calls reuse that holder. The adapter keeps the caller's list itself rather than a copy, so
 * count and contents follow that list, and the caller must call notifyDataSetChanged after
 * changing it.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.RaffleRecordBean;

public class RaffleRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<RaffleRecordBean> mRaffleList;
    private onClickListener callBackListener;

    public RaffleRecordAdapter(Context mContext, List<RaffleRecordBean> mRaffleList) {
        this.mContext = mContext;
        this.mRaffleList = mRaffleList;
    }

    public void setCallBackListener(onClickListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public int getCount() {
        return mRaffleList.size();
    }

    @Override
    public Object getItem(int i) {
        return mRaffleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular record.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false gives the row the list's layout
            // params without adding it to the parent here.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_raffle_record, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.mTvPrize.setText(mRaffleList.get(i).getPrize());
        viewHolder.mTvRanking.setText(mRaffleList.get(i).getRank());
        viewHolder.mTvTime.setText(mRaffleList.get(i).getTime());
        // A new listener is set on every bind so that a recycled row reports the record at its
        // current position i; with no callback set, taps do nothing.
        viewHolder.mTvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null)
                    callBackListener.onClick(mRaffleList.get(i).getInfo());
            }
        });
        return view;
    }

    public interface onClickListener {
        void onClick(String info);
    }

    static class ViewHolder {
        @BindView(R.id.tv_ranking)
        TextView mTvRanking;
        @BindView(R.id.tv_prize)
        TextView mTvPrize;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
