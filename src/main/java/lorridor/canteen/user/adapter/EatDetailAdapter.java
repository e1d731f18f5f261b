/*
 * Lists the items of an order, each showing a name, an optional "(小厨)" tag, a quantity and a
 * price. The adapter keeps its own list. replace copies new items into it and remove empties it,
 * and both refresh the list view. Rows are reused through a ViewHolder kept in each view's tag.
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

public class EatDetailAdapter extends BaseAdapter {
    private LayoutInflater mItemInflater;
    /**
     * The adapter owns this list. replace copies elements in, so clearing it never touches the
     * caller's list.
     */
    private List<order_ordering_entity.OrderDetail> mListItem = new ArrayList<>();
    private Context mItemContext;

    public EatDetailAdapter(Context mContext) {
        this.mItemContext = mContext;
        mItemInflater = LayoutInflater.from(mContext);
    }

    //替换数据
    public void  replace(List<order_ordering_entity.OrderDetail> mTypeItem) {
        mListItem.clear();
        // An empty input leaves the list empty, and the notify below still runs, so the list view
        // clears.
        if (mTypeItem.size() > 0) {
            mListItem.addAll(mTypeItem);
        }
        notifyDataSetChanged();
    }

    //清除所有了数据
    public void remove() {
        // Notifying after the clear makes the list view drop all rows at once.
        mListItem.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListItem.size();
    }

    @Override
    public Object getItem(int i) {
        return mListItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder hodler;
        // A row is inflated only when there is no recycled view, and its holder is kept in the tag
        // for reuse.
        if (convertView == null) {
            convertView = mItemInflater.inflate(R.layout.item_order_ordering_list, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }

        //判断是大厨还是小厨
        if (mListItem.get(position).getmName().equals("0")){
            hodler.mTvOrderRedName.setVisibility(View.GONE);
        }else {
            hodler.mTvOrderRedName.setVisibility(View.VISIBLE);
            hodler.mTvOrderRedName.setText("(小厨)");
        }
        hodler.mTvOrderName.setText(mListItem.get(position).getmFoundName());
        // A quantity of 3 shows as "x3", and a money value of 12 shows as "¥12".
        hodler.mTvBuyNum.setText("x" + mListItem.get(position).getmBuyNum());
        hodler.mTvBuyMoney.setText("¥" + mListItem.get(position).getmBuyMoney());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_order_name)
        TextView mTvOrderName;
        @BindView(R.id.tv_order_red_name)
        TextView mTvOrderRedName;
        @BindView(R.id.tv_buy_num)
        TextView mTvBuyNum;
        @BindView(R.id.tv_buy_money)
        TextView mTvBuyMoney;

        /**
         * Binds the four text views once per inflated row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
