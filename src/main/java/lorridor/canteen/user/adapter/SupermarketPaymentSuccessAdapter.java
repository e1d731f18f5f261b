/*
 * Turns a list of order_ordering_entity orders into rows, one per order, and shows each order's
 * goods through a nested adapter. Callers load data with replace or clear it with remove, and both
 * refresh the list. getView inflates or reuses a row and reads the order code to choose which
 * title, QR image, pickup-number and order-number views to show. It then fills the shared text
 * fields and builds a new OrderOrderingItemAdapter for that order's detail list.
 * OrderingSupermarketItemAdapter renders SupermarketOrderDetail rows with the same item layout.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.view.MyListView;

/**
 * 超市支付订单Adapet
 */

public class SupermarketPaymentSuccessAdapter extends MyBaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter's own list of rows: replace and remove change it, and getCount, getItem and
     * getView read it by position.
     */
    private List<order_ordering_entity> mListData = new ArrayList<>();

    /**
     * Keeps only the context and an inflater made from it; the list starts empty, so getCount is 0
     * until replace is called.
     */
    public SupermarketPaymentSuccessAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }
    /**
     * typeItem must be non-null, since size() is called on it, and an empty list just leaves the
     * adapter empty. The elements are added into mListData, so later changes to the caller's list
     * are not seen until replace runs again.
     */
    public void replace(List<order_ordering_entity> typeItem){
        mListData.clear();
        if(typeItem.size()>0){
            mListData.addAll(typeItem);
        }
        // Called in both cases, so replacing with an empty list still clears the shown rows.
        notifyDataSetChanged();
    }


    public void remove(){
        mListData.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an order across replace.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodler;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // ViewHolder is stored as the tag. Otherwise the holder is read back from the tag, so
        // views are looked up only once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_supermaket, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
//签发部门
        hodler.mTvCanteenName.setText(mListData.get(position).getmCanteen());

        // Order code "5" shows the QR image and the pickup number and hides the order-number text;
        // getmOrderCode() must not return null, or this call throws. Any code other than "5" or
        // "6" leaves the title and these three views unchanged.
        if(mListData.get(position).getmOrderCode().equals("5")){
            hodler.mTvOrderTitle.setText("内供");
            hodler.mTvOrderQRCode.setVisibility(View.VISIBLE);
            hodler.mTvOrderMealNumber.setVisibility(View.VISIBLE);
            hodler.mTvOrderNoOrder.setVisibility(View.GONE);
            String mealNumber = mListData.get(position).getmMealNumber();
            // The pickup number counts as missing when it is empty or the literal text "null", and
            // then its view, made visible just above, is hidden again. For example, "A12" is shown
            // after the fixed prefix. getmMealNumber() must not return null.
            if(!mealNumber.equals("")&&!mealNumber.equals("null")){
                hodler.mTvOrderMealNumber.setText("取货号:"+mListData.get(position).getmMealNumber());
            }else{
                hodler.mTvOrderMealNumber.setVisibility(View.GONE);
            }
        }else if(mListData.get(position).getmOrderCode().equals("6")){
            hodler.mTvOrderTitle.setText("外团");
            hodler.mTvOrderQRCode.setVisibility(View.GONE);
            hodler.mTvOrderMealNumber.setVisibility(View.GONE);
            hodler.mTvOrderNoOrder.setVisibility(View.VISIBLE);
            hodler.mTvOrderNoOrder.setText(mListData.get(position).getmTvNum());
        }
        //订单类型和时间
        hodler.mTvOrderTypeTime.setText(mListData.get(position).getmTime());
//是否有餐标志
        hodler.mTvIsOrNoHavemeals.setText(mListData.get(position).getmIsHaveMeals());
//餐品总和
        hodler.mTvOrderTotalMoney.setText(mListData.get(position).getmBuyMoney());
//餐品list
        hodler.mLlayoutInternationalGroup.setVisibility(View.GONE);
            // A fresh OrderOrderingItemAdapter is built on every getView call, even for reused
            // rows, and its replace needs a non-null detail list. The second list and the
            // cancel-money views are never filled here, and the section hidden just above is
            // hidden on every row.
            OrderOrderingItemAdapter mAdapterlist = new OrderOrderingItemAdapter(mContext);
            hodler.mLvOrderOrderingList.setAdapter(mAdapterlist);
            mAdapterlist.replace(mListData.get(position).getmListData());

        return convertView;
    }

    /**
     * Holds the row's views after ButterKnife.bind fills the annotated fields by id; a missing id
     * makes the constructor fail.
     */
    static class ViewHolder {
        @BindView(R.id.tv_canteen_name)
        TextView mTvCanteenName;
        @BindView(R.id.tv_order_title)
        TextView mTvOrderTitle;
        @BindView(R.id.tv_order_type_time)
        TextView mTvOrderTypeTime;
        @BindView(R.id.tv_order_no_order)
        TextView mTvOrderNoOrder;
        @BindView(R.id.tv_order_QR_code)
        ImageView mTvOrderQRCode;
        @BindView(R.id.tv_order_meal_number)
        TextView mTvOrderMealNumber;
        @BindView(R.id.lv_order_ordering_list)
        MyListView mLvOrderOrderingList;
        @BindView(R.id.tv_is_or_no_havemeals)
        TextView mTvIsOrNoHavemeals;
        @BindView(R.id.tv_order_total_money)
        TextView mTvOrderTotalMoney;
        @BindView(R.id.tv_order_cancel_money)
        TextView mTvOrderCancelMoney;
        @BindView(R.id.tv_order_title_InternationalGroup)
        TextView mTvOrderTitleInternationalGroup;
        @BindView(R.id.tv_order_type_InternationalGroup)
        TextView mTvOrderTypeInternationalGroup;
        @BindView(R.id.tv_order_meal_number_InternationalGroup)
        TextView mTvOrderMealNumberInternationalGroup;
        @BindView(R.id.tv_order_time)
        TextView mTvOrderTime;
        @BindView(R.id.tv_order_no)
        TextView mTvOrderNo;
        @BindView(R.id.lv_order_ordering_list_InternationalGroup)
        MyListView mLvOrderOrderingListInternationalGroup;
        @BindView(R.id.tv_is_or_no_havemeals_InternationalGroup)
        TextView mTvIsOrNoHavemealsInternationalGroup;
        @BindView(R.id.tv_order_total_money_InternationalGroup)
        TextView mTvOrderTotalMoneyInternationalGroup;
        @BindView(R.id.tv_order_cancel_money_InternationalGroup)
        TextView mTvOrderCancelMoneyInternationalGroup;
        @BindView(R.id.llayout_for)
        LinearLayout mLlayoutFor;
        @BindView(R.id.llayout_International_Group)
        LinearLayout mLlayoutInternationalGroup;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shows one OrderDetail per row in item_order_ordering_list, with the same replace and remove
     * behaviour as the outer adapter.
     */
    public static class OrderOrderingItemAdapter extends MyBaseAdapter {
        private Context mItemContext;
        private LayoutInflater mItemInflater;
        private List<order_ordering_entity.OrderDetail> mListItem = new ArrayList<>();

        public OrderOrderingItemAdapter(Context context) {
            this.mItemContext = context;
            this.mItemInflater = LayoutInflater.from(context);
        }

        /**
         * mTypeItem must be non-null; its items are added to mListItem and the list is refreshed
         * in every case.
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

        /**
         * Reuses a row through its tag just as the outer getView does, then sets the four texts
         * from the detail at position.
         */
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
            hodler.mTvOrderRedName.setText(mListItem.get(position).getmName());
            hodler.mTvBuyNum.setText(mListItem.get(position).getmBuyNum());
            hodler.mTvBuyMoney.setText(mListItem.get(position).getmBuyMoney());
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * Extends BaseAdapter directly, unlike the other two adapters, and shows
     * SupermarketOrderDetail rows in the same item_order_ordering_list layout.
     */
    public static class OrderingSupermarketItemAdapter extends BaseAdapter {
        private Context mItenContext;
        private LayoutInflater mItemInflater;
        private boolean mTYpe = false;
        private List<order_ordering_entity.SupermarketOrderDetail> mItemListData = new ArrayList<>();
        private boolean mItemType = false;
        public OrderingSupermarketItemAdapter(Context context) {
            this.mItenContext = context;
            this.mItemInflater = LayoutInflater.from(context);
        }

        /**
         * Works like the other replace methods: the list must be non-null, its items are added,
         * then the list is refreshed. This adapter has no remove method.
         */
        public void replace(List<order_ordering_entity.SupermarketOrderDetail> mTypeData) {
            mItemListData.clear();
            if (mTypeData.size() > 0) {
                mItemListData.addAll(mTypeData);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItemListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder hodler;
            if (convertView == null) {
                // Uses the item_order_ordering_list layout, so its ViewHolder binds the same four
                // ids as OrderOrderingItemAdapter.ViewHolder.
                convertView = mItemInflater.inflate(R.layout.item_order_ordering_list, null);
                hodler = new ViewHolder(convertView);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }
            hodler.mTvOrderName.setText(mItemListData.get(position).getmSupermarketFoundName());
            hodler.mTvOrderRedName.setText(mItemListData.get(position).getmSupermarketName());
            hodler.mTvBuyNum.setText(mItemListData.get(position).getmSupermarketBuyNum());
            hodler.mTvBuyMoney.setText(mItemListData.get(position).getmSupermarketBuyMoney());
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
