/*
 * Lists the dishes of a paid order, one row per order detail, using the item_order_ordering_list
 * row layout. replace and remove swap the whole list and refresh the view. getView reuses rows
 * through the holder kept in each row's tag.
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

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.order_ordering_entity;

public class PaySuccessSuperAdapter extends BaseAdapter {
    private List<order_ordering_entity.OrderDetail> mListItem = new ArrayList<>();
    private LayoutInflater mItemInflater;
    private Context mItemContext;


    public PaySuccessSuperAdapter(Context context) {
        this.mItemContext = context;
        mItemInflater = LayoutInflater.from(context);
    }

    /**
     * mTypeItem must not be null, since size() is called on it. Its entries are copied into
     * mListItem, so the adapter keeps its own list.
     */
    public void replace(List<order_ordering_entity.OrderDetail> mTypeItem) {
        mListItem.clear();
        if (mTypeItem.size() > 0) {
            mListItem.addAll(mTypeItem);
        }
        notifyDataSetChanged();
    }

    public void remove() {
        mListItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListItem.size();
    }

    @Override
    public Object getItem(int position) {
        return mListItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows use the dish-row holder of OrderOrderingAdapter.OrderOrderingItemAdapter. That
        // holder is stored in the tag and cast back from it, so every row this adapter reuses must
        // have been created by this method.
        OrderOrderingAdapter.OrderOrderingItemAdapter.ViewHolder hodler;
        if (convertView == null) {
            convertView = mItemInflater.inflate(R.layout.item_order_ordering_list, null);
            hodler = new OrderOrderingAdapter.OrderOrderingItemAdapter.ViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (OrderOrderingAdapter.OrderOrderingItemAdapter.ViewHolder) convertView.getTag();
        }
        hodler.mTvOrderName.setText(mListItem.get(position).getmFoundName());
        // The marker label shows the raw name value, but it is visible only when that value is
        // "1". Any other value hides it, including on a recycled row.
        hodler.mTvOrderRedName.setText(mListItem.get(position).getmName());
        hodler.mTvBuyNum.setText(mListItem.get(position).getmBuyNum());
        hodler.mTvBuyMoney.setText(mListItem.get(position).getmBuyMoney());
        if (mListItem.get(position).getmName().equals("1")) {
            hodler.mTvOrderRedName.setVisibility(View.VISIBLE);
        } else {
            hodler.mTvOrderRedName.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holder with the same four dish-row fields, bound through ButterKnife in its constructor.
     */
    static class ViewHolder {

        @BindView(R.id.tv_order_name)
        TextView mTvOrderName;
        @BindView(R.id.tv_order_red_name)
        TextView mTvOrderRedName;
        @BindView(R.id.tv_buy_num)
        TextView mTvBuyNum;
        @BindView(R.id.tv_buy_money)
        TextView mTvBuyMoney;



        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
