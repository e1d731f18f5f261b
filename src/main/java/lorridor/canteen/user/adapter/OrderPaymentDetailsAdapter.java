/*
 * Shows a list of orders, each as a card with its own nested list of ordered dishes. The card's
 * title, extra lines and click handling depend on the mode number given at construction. replace
 * and remove swap the whole order list and refresh the view. getView reuses recycled cards through
 * the holder kept in each card's tag, then gives the card a fresh OrderOrderingItemAdapter for its
 * detail list. In mode 1, taps on the QR image or the confirm text go to one listener held in a
 * static field, which every instance of this adapter shares.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.view.MyListView;

public class OrderPaymentDetailsAdapter extends BaseAdapter {
    private List<order_ordering_entity> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Display mode: 0 titles each card by meal, 1 shows the full card with QR image and confirm
     * text, and 2 shows only the raw order code.
     */
    private int mType;
    /**
     * Static, so a listener set through any instance replaces it for all instances.
     */
    public static OnOrderQRCodecListener OnOrderQRCodecListener;

    public interface OnOrderQRCodecListener {
        /**
         * type is "0" for a tap on the QR image and "2" for a tap on the confirm text. tv_sure is
         * the confirm view of the tapped card.
         */
        void  orderQRcode(TextView tv_sure, int position, String type);
    }

    public OrderPaymentDetailsAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * mTypeItem must not be null, since size() is called on it. Its entries are copied into mList,
     * so the adapter keeps its own list.
     */
    public void replace(List<order_ordering_entity> mTypeItem) {
        mList.clear();
        if (mTypeItem.size() > 0) {
            mList.addAll(mTypeItem);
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
        // A null convertView means no recycled card is available. Otherwise the holder saved in
        // the tag is reused, so each branch below must reset whatever earlier data changed.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_order_payment_details, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        // Hidden first in every mode, because a recycled card may come from mode 1; only case 1
        // shows it again.
        hodler.mTvSure.setVisibility(View.GONE);
        switch (mType) {
            case 0:
                hodler.tvOrderType.setVisibility(View.GONE);
                hodler.tvOrderMealNumber.setVisibility(View.GONE);
                hodler.tvTotals.setVisibility(View.GONE);
                hodler.tvOrderQRCode.setVisibility(View.GONE);
                // Order codes "1" to "4" map to the breakfast, lunch, dinner and late-night order
                // titles. For example, code "2" shows the lunch title. Other codes set no title.
                if (mList.get(position).getmOrderCode().equals("1")) {
                    hodler.tvOrderTitle.setText("早餐订单");
                } else if (mList.get(position).getmOrderCode().equals("2")) {
                    hodler.tvOrderTitle.setText("午餐订单");
                } else if (mList.get(position).getmOrderCode().equals("3")) {
                    hodler.tvOrderTitle.setText("晚餐订单");
                } else if (mList.get(position).getmOrderCode().equals("4")) {
                    hodler.tvOrderTitle.setText("夜宵订单");
                }
                break;
            case 1:
                hodler.mTvSure.setVisibility(View.VISIBLE);
                hodler.tvOrderTitle.setText(mList.get(position).getmOrderCode());
                hodler.tvOrderType.setText(mList.get(position).getmOrdertype());
                String mealNumber = mList.get(position).getmMealNumber();
                // The meal number can be the literal text "null" or empty, and both hide the line.
                // A value such as "15" is shown after the pickup-number prefix.
                if (mealNumber.equals("null") || mealNumber.equals("")) {
                    hodler.tvOrderMealNumber.setVisibility(View.GONE);
                } else {
                    hodler.tvOrderMealNumber.setText("取餐号:" + mealNumber);
                    hodler.tvOrderMealNumber.setVisibility(View.VISIBLE);
                }
                hodler.tvTotals.setText(mList.get(position).getmIsHaveMeals());
                hodler.tvOrderType.setVisibility(View.VISIBLE);
                hodler.tvTotals.setVisibility(View.VISIBLE);
                hodler.tvOrderQRCode.setVisibility(View.VISIBLE);
                // A null or empty value loads nothing and clears the QR image view, which a recycled
                // row would otherwise keep showing from the order it was last bound to.
                if (mList.get(position).getmBuyMoney() != null && mList.get(position).getmBuyMoney().length() > 0) {
                    //Picasso是一个开源的图片下载和缓存库；
                    Picasso.with(mContext).load(mList.get(position).getmBuyMoney()).into(hodler.tvOrderQRCode);
                } else {
                    Picasso.with(mContext).cancelRequest(hodler.tvOrderQRCode);
                    hodler.tvOrderQRCode.setImageDrawable(null);
                }
                // Listeners are reset on every bind so that the captured position and holder match
                // the order shown now, not the one a recycled card held before.
                hodler.tvOrderQRCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (OrderPaymentDetailsAdapter.OnOrderQRCodecListener != null) {
                            OrderPaymentDetailsAdapter.OnOrderQRCodecListener.orderQRcode(hodler.mTvSure, position, "0");
                        }
                    }
                });
                hodler.mTvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (OrderPaymentDetailsAdapter.OnOrderQRCodecListener != null) {
                            OrderPaymentDetailsAdapter.OnOrderQRCodecListener.orderQRcode(hodler.mTvSure, position, "2");
                        }
                    }
                });
                break;
            case 2:
                hodler.tvOrderType.setVisibility(View.GONE);
                hodler.tvOrderMealNumber.setVisibility(View.GONE);
                hodler.tvTotals.setVisibility(View.GONE);
                hodler.tvOrderQRCode.setVisibility(View.GONE);
                hodler.tvOrderTitle.setText(mList.get(position).getmOrderCode());
                break;
        }
        // A new dish adapter is built on every bind. getmListData must not return null, because
        // replace calls size() on it.
        OrderOrderingItemAdapter mAdapter = new OrderOrderingItemAdapter(mContext);
        hodler.lvOrderOrderingList.setAdapter(mAdapter);
        mAdapter.replace(mList.get(position).getmListData());
        return convertView;
    }


    public static class OrderOrderingItemAdapter extends MyBaseAdapter {
        private List<order_ordering_entity.OrderDetail> mListItem = new ArrayList<>();
        private LayoutInflater mItemInflater;
        private Context mItemContext;


        public OrderOrderingItemAdapter(Context context) {
            this.mItemContext = context;
            mItemInflater = LayoutInflater.from(context);
        }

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
            ViewHolder hodler;
            if (convertView == null) {
                convertView = mItemInflater.inflate(R.layout.item_order_ordering_list, null);
                hodler = new ViewHolder(convertView);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }
            hodler.mTvOrderName.setText(mListItem.get(position).getmFoundName());
            hodler.mTvBuyNum.setText(mListItem.get(position).getmBuyNum());
            hodler.mTvBuyMoney.setText(mListItem.get(position).getmBuyMoney());
            // Only a name value of exactly "1" shows the bracketed label. Any other value hides
            // it, which also clears a label left on a recycled row.
            if (mListItem.get(position).getmName().equals("1")) {
                hodler.mTvOrderRedName.setVisibility(View.VISIBLE);
                hodler.mTvOrderRedName.setText("(小厨)");
            } else {
                hodler.mTvOrderRedName.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Row holder for one dish, filled by ButterKnife from the row view and stored in the row's
         * tag.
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

    /**
     * Writes the static field, so the listener applies to every instance of this adapter,
     * including ones created earlier.
     */
    public void setOnOrderQRCodecListener(OrderPaymentDetailsAdapter.OnOrderQRCodecListener listener) {
        OrderPaymentDetailsAdapter.OnOrderQRCodecListener = listener;
    }

    /**
     * Holder for one order card. Its constructor binds all seven views, and getView stores it in
     * the card's tag for reuse.
     */
    static class ViewHolder {

        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_order_QR_code)
        ImageView tvOrderQRCode;
        @BindView(R.id.tv_order_meal_number)
        TextView tvOrderMealNumber;
        @BindView(R.id.tv_totals)
        TextView tvTotals;
        @BindView(R.id.lv_order_ordering_list)
        MyListView lvOrderOrderingList;
        @BindView(R.id.tv_sure)
        TextView mTvSure;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
