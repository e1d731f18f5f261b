/*
 * Shows cart items by title and count in the same row layout as the shop list, but leaves every
 * count change to its OnNumClickListener. The adapter owns a private list that is filled only by
 * replace, which clears it and then copies in the given items, or emptied by remove; both redraw
 * the list. A tap on reduce or add passes the position, the item, a flag of "0" or "1" and the
 * row's count TextView, so the listener can change the item and update the shown count itself.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.OPinionEntity;

public class ShoppingCarAdapter extends BaseAdapter {

    private List<OPinionEntity> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public ShoppingCarAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

   public void replace(List<OPinionEntity> mTypeItem){
       this.mList.clear();
        // An empty input leaves the adapter empty, and the list is still redrawn.
        if (mTypeItem.size()>0){
            this.mList.addAll(mTypeItem);
        }
       notifyDataSetChanged();
    }

    public void remove() {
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
        final ViewHolder hodler;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_commodity_list, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHolder) convertView.getTag();
        }
        hodler.mTvCommodityName.setText(mList.get(position).getmTitle());
        hodler.mImgReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnNumClickListener != null)
                    OnNumClickListener.onClickItem(position,mList.get(position),"0",hodler.mTvCommodityNum);
            }
        });
        hodler.mImgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnNumClickListener != null)
                    OnNumClickListener.onClickItem(position,mList.get(position),"1",hodler.mTvCommodityNum);
            }
        });
        // The count shown is the item's num as it is now; the adapter never changes num itself, so
        // a new value appears only when the listener writes it or the list is redrawn.
        hodler.mTvCommodityNum.setText(""+mList.get(position).getNum());
        return convertView;
    }

    /**
     * Each ShoppingCarAdapter keeps its own listener.
     */
    public OnNumClickListener OnNumClickListener;

    /**
     * Passing null makes both buttons do nothing, because each click checks for a listener first.
     */
    public void setOnNumClickListener(OnNumClickListener listerner) {
        OnNumClickListener = listerner;
    }

    public interface OnNumClickListener {
        /**
         * numView belongs to the row that was tapped, and it is reused for another position once
         * that row is recycled.
         */
        void onClickItem(int position,OPinionEntity entity,String flag,TextView numView);
    }

    static class ViewHolder {
        @BindView(R.id.tv_commodity_name)
        TextView mTvCommodityName;
        @BindView(R.id.img_reduce)
        ImageView mImgReduce;
        @BindView(R.id.tv_commodity_num)
        TextView mTvCommodityNum;
        @BindView(R.id.img_add)
        ImageView mImgAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
