/*
 * Lists canteens, each with a radio image showing whether it is set as often-used. replace copies
 * the items in, and getView shows each title and picks the checked or unchecked image from
 * getmSetOften. A tap on the row's layout reports the position to this instance's listener, which
 * can update the entity and call replace to redraw.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;

public class setOftenCenteenAdapter extends MyBaseAdapter {
    private LayoutInflater mInflater;
    private List<setOftenCenteenEntity> mList = new ArrayList<>();
    private Context mContext;

    public setOftenCenteenAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The argument must be non-null. Its items are copied, so later changes to the caller's list
     * are not shown until replace runs again.
     */
    public void replace(List<setOftenCenteenEntity> itemDataType) {
        mList.clear();
        if (itemDataType.size() > 0) {
            mList.addAll(itemDataType);
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder Holder;
        if (convertView == null) {
            // With a null parent, the root layout parameters from the row layout are not applied
            // relative to the list.
            convertView = mInflater.inflate(R.layout.item_set_often_canteen, null);
            Holder = new ViewHolder(convertView);
            convertView.setTag(Holder);
        } else {
            Holder = (ViewHolder) convertView.getTag();
        }
        Holder.mTvTitle.setText(mList.get(position).getmTitle());
        // Only "0" shows the unchecked radio; any other value shows it checked.
        if (mList.get(position).getmSetOften().equals("0")) {
            Picasso.with(mContext).load(R.mipmap.uncheck_radio).into(Holder.mImgSetOften);
        } else {
            Picasso.with(mContext).load(R.mipmap.checked_radio).into(Holder.mImgSetOften);
        }
        // The listener is reset on every bind so a recycled row reports its new position.
        Holder.mLlSetOften.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnIsChoiceClickListener != null) {
                    OnIsChoiceClickListener.onItemClick(position);
                }

            }
        });
        return convertView;
    }

    /**
     * Each instance keeps its own listener.
     */
    public OnIsChoiceClickListener OnIsChoiceClickListener;

    public interface OnIsChoiceClickListener {
        void onItemClick(int position);
    }

    public void setOnIsChoiceClickListener(OnIsChoiceClickListener listener) {
        OnIsChoiceClickListener = listener;
    }

    /**
     * ButterKnife.bind fills these fields through the generated ViewBinder, so they must stay
     * non-private for it to assign them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_set_often)
        TextView mTvSetOften;
        @BindView(R.id.img_set_often)
        ImageView mImgSetOften;
        @BindView(R.id.ll_set_often)
        LinearLayout mLlSetOften;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
