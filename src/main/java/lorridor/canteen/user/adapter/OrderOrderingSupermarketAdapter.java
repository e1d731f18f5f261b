/*
 * Shows a list of supermarket-style orders, one row per order_ordering_entity, and reports row
 * actions back to the host through two public listener fields. replace and remove swap the
 * adapter's own list and refresh it. getView then inflates or reuses a row and sets texts, colours
 * and visibilities from the order code ("5" or "6") and the status string ("1" to "7"). It also
 * fills a nested OrderOrderingItemAdapter with the order's detail lines, loads the QR image with
 * Picasso and attaches click handlers. Each handler null-checks its listener at click time and
 * passes the row position plus an action code.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.view.MyListView;
import lorridor.canteen.user.view.SwipeLayout;

/**
 * 点餐item适配器超市
 */
public class OrderOrderingSupermarketAdapter extends BaseAdapter {

    /**
     * Used in getView to read colours and drawables and to create the nested adapter and the
     * Picasso requests.
     */
    private Context mContext;
    /**
     * Created once from the constructor's context and used to inflate each new row view.
     */
    private LayoutInflater mInflater;
    /**
     * The adapter owns this list. replace and remove change it, and every position handed to a
     * listener indexes into it.
     */
    private List<order_ordering_entity> mListData = new ArrayList<>();

    /**
     * 构造方法
     * @param context 上下文
     */
    public OrderOrderingSupermarketAdapter(Context context) {
        this.mContext=context;
        this.mInflater=LayoutInflater.from(context);
    }

    /**
     * 置换方法
     * @param mTypeItem 数据源
     */
    public void replace(List<order_ordering_entity>mTypeItem) {
        // Clears first, so an empty argument leaves no rows. A null argument throws at size()
        // after the old rows are already gone and before any refresh.
        mListData.clear();
        if (mTypeItem.size() > 0) {
            // Copies the element references, so later changes to the caller's list do not appear
            // until replace runs again.
            mListData.addAll(mTypeItem);
        }
        OrderOrderingSupermarketAdapter.this.notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void remove(){
        // Empties the rows without taking a list and refreshes, so the attached ListView shows
        // nothing.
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
        // Ids are plain positions, so they shift whenever rows are replaced or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder hodler;
        // A new row is inflated without a parent and its holder is stored as the tag. A reused row
        // gets its holder back from the tag, so any view property not set again below keeps
        // whatever the previous order left there.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_supermaket, null);
            hodler = new ViewHolder(convertView);
            // Runs only when a row is inflated, not on each rebind. The delete handler later
            // passes this same container to removeSwipeView.
            SwipeLayout.addSwipeView(hodler.mSl);// 动态设置当前滑动View
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        // Code "5" shows the QR image and the pickup number and hides the order-number text; "6"
        // does the reverse. Any other code leaves these views, the title and the colour bar as the
        // reused row last had them.
        if (mListData.get(position).getmOrderCode().equals("5")){
            hodler.mTvOrderQRCode.setVisibility(View.VISIBLE);
            hodler.mTvOrderMealNumber.setVisibility(View.VISIBLE);
            hodler.mTvOrderNoOrder.setVisibility(View.GONE);
            hodler.mTvOrderTitle.setText("超市");
            //单据图片
            hodler.mView.setBackgroundColor(mContext.getResources().getColor(R.color.login_btn_green));
            //单据取货单号
            String mealNumber=mListData.get(position).getmMealNumber();
            // An empty string and the literal text "null" both count as no pickup number, so the
            // view is hidden instead of showing only the prefix. A real null would throw at
            // equals.
            if (mealNumber.equals("")||mealNumber.equals("null")){
                hodler.mTvOrderMealNumber.setVisibility(View.GONE);
            }else {
                hodler.mTvOrderMealNumber.setText("取货号:" + mListData.get(position).getmMealNumber());
            }
        }else if(mListData.get(position).getmOrderCode().equals("6")){
            hodler.mTvOrderQRCode.setVisibility(View.GONE);
            hodler.mTvOrderMealNumber.setVisibility(View.GONE);
            hodler.mTvOrderNoOrder.setVisibility(View.VISIBLE);
            hodler.mTvOrderTitle.setText("家家优选");
            //单据图片
            hodler.mView.setBackgroundColor(mContext.getResources().getColor(R.color.login_btn_green));
            //订单号
            hodler.mTvOrderNoOrder.setText("订单号:"+mListData.get(position).getmTvNum());
        }
        //价格(是否加收餐盒)
        if (mListData.get(position).getPackingPrice()==0){
            // A packing price of 0 shows the amount alone. Otherwise the box fee is appended in
            // brackets, so an amount printing as 12.5 and a fee printing as 2 give "总计: ¥12.5(餐盒费
            // ¥2)".
            hodler.mTvOrderTotalMoney.setText("总计:" + mListData.get(position).getmBuyMoney());
            hodler.mTvOrderTotalMoney1.setText("总计:" + mListData.get(position).getmBuyMoney());
        }else {
            hodler.mTvOrderTotalMoney.setText("总计: ¥" + mListData.get(position).getmBuyMoney() +
                    "(餐盒费 ¥" + mListData.get(position).getPackingPrice()+")");
            hodler.mTvOrderTotalMoney1.setText("总计: ¥" + mListData.get(position).getmBuyMoney() +
                    "(餐盒费 ¥" + mListData.get(position).getPackingPrice()+")");
        }
        //确认取餐按钮
        hodler.mTvSure.setVisibility(View.GONE);
        //订单状态
        if (mListData.get(position).getmIsHaveMeals().equals("1")) {
            // The status string picks the label, its colour and the action button. "1" is unpaid
            // with a pay action, "2" is awaiting pickup or shipping with a refund action, and "3"
            // is picked up or shipped. "4" is finished, "5" cancelled, "6" refunded and "7"
            // expired. Statuses "4" to "7" hide the action button and show mTvOrderTotalMoney1
            // instead of mTvOrderTotalMoney. Any other string leaves these views as last bound.
            hodler.mTvIsOrNoHavemeals.setText("未支付");
            hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_red));
            hodler.mTvOrderCancelMoney.setVisibility(View.VISIBLE);
            // The click on this button always reports action "0" whatever its label, and passes
            // this TextView along.
            hodler.mTvOrderCancelMoney.setText("去支付");
            hodler.mTvOrderCancelMoney.setTextColor(mContext.getResources().getColor(R.color.white));
            hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.login_btn_green));
            hodler.mTvOrderCancelMoney.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.get_verification_code_shap));
        } else if (mListData.get(position).getmIsHaveMeals().equals("2")) {
            // Inside status "2" the order code picks the label.
            if(mListData.get(position).getmOrderCode().equals("5")){
                hodler.mTvIsOrNoHavemeals.setText("待领取");
                // Only status "2" with code "5" shows confirm-pickup. The button is hidden before
                // the status checks on every bind, so a reused row does not keep it.
                hodler.mTvSure.setVisibility(View.VISIBLE);
            }else if(mListData.get(position).getmOrderCode().equals("6")){
                hodler.mTvIsOrNoHavemeals.setText("待发货");
            }

            hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.login_btn_green));
            hodler.mTvOrderCancelMoney.setVisibility(View.VISIBLE);
            hodler.mTvOrderCancelMoney.setText("退款");
            hodler.mTvOrderTotalMoney.setVisibility(View.VISIBLE);
            hodler.mTvOrderTotalMoney1.setVisibility(View.GONE);
            hodler.mTvOrderCancelMoney.setTextColor(mContext.getResources().getColor(R.color.login_btn_green));
            hodler.mTvOrderCancelMoney.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_ordering_cancel_money));
        } else if (mListData.get(position).getmIsHaveMeals().equals("3")) {
            //已领取
            if(mListData.get(position).getmOrderCode().equals("5")){
                // For status "3", code "5" treats the order as done and hides the action button.
                // Code "6" turns the button into confirm-receipt, with padding and a selector
                // background.
                hodler.mTvIsOrNoHavemeals.setText("已取餐");
                hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
                hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
                hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
                hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
            }else if(mListData.get(position).getmOrderCode().equals("6")){
                hodler.mTvIsOrNoHavemeals.setText("已发货");
                hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
                hodler.mTvOrderCancelMoney.setVisibility(View.VISIBLE);
                hodler.mTvOrderCancelMoney.setText("确认收货");
                hodler.mTvOrderCancelMoney.setTextColor(mContext.getResources().getColor(R.color.white));
                hodler.mTvOrderCancelMoney.setPadding(5, 0, 5, 0);
                hodler.mTvOrderCancelMoney.setBackgroundResource(R.drawable.btn_start_selector);
                hodler.mTvOrderTotalMoney1.setVisibility(View.GONE);
                hodler.mTvOrderTotalMoney.setVisibility(View.VISIBLE);
            }

        } else if (mListData.get(position).getmIsHaveMeals().equals("4")) {
            //已完成
            if(mListData.get(position).getmOrderCode().equals("5")){
                hodler.mTvIsOrNoHavemeals.setText("已领取");

            }else if(mListData.get(position).getmOrderCode().equals("6")){
                hodler.mTvIsOrNoHavemeals.setText("已完成");
            }
            hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
            hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
            hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
            hodler.mTvOrderTotalMoney1.setPadding(0, 0, 10, 0);
            hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
        } else if (mListData.get(position).getmIsHaveMeals().equals("5")) {
            //取消
            hodler.mTvIsOrNoHavemeals.setText("已取消");
            hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
            hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
            hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
            hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
        } else if (mListData.get(position).getmIsHaveMeals().equals("6")) {
            //已退款
            hodler.mTvIsOrNoHavemeals.setText("已退款");
            hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
            hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
            hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
            hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
        }else if (mListData.get(position).getmIsHaveMeals().equals("7")) {
            //过期
            hodler.mTvIsOrNoHavemeals.setText("已过期");
            hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
            hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
            hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
            hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
        }
        //下单时间
        hodler.mTvOrderTypeTime.setText("订单时间:" + mListData.get(position).getmTime());
        //单位
        hodler.mTvCanteenName.setText(mListData.get(position).getmCanteen());
        //总计金额
        hodler.mTvOrderTotalMoney.setText("总计: ¥" + mListData.get(position).getmBuyMoney());
        //随行商品标题
        hodler.mTvOrderTitleInternationalGroup.setText(mListData.get(position).getmInternationalGroupName());
        //随行商品下单时间
        hodler.mTvOrderTime.setText(mListData.get(position).getmInternationalGroupOrderTime());
        //随行商品订单号
        hodler.mTvOrderNo.setText(mListData.get(position).getmInternationalGroupOrderNum());
        //随行商品金额
        hodler.mTvIsOrNoHavemealsInternationalGroup.setText(mListData.get(position).getmInternationalGroupMoney());
        //随行商品总计金额
        hodler.mTvOrderTotalMoneyInternationalGroup.setText(mListData.get(position).getmInternationalGroupBuyMoney());
        // Hidden on every bind, so the companion-goods texts filled just above are never visible
        // in this adapter.
        hodler.mLlayoutInternationalGroup.setVisibility(View.GONE);
        /**
         * 适配器中再添加一个适配器
         */
        OrderOrderingItemAdapter mAdapterlist = new OrderOrderingItemAdapter(mContext);
        // A new nested adapter is made on each bind, so a reused row never lists another order's
        // lines. The entity's detail list must be non-null because replace calls size() on it.
        hodler.mLvOrderOrderingList.setAdapter(mAdapterlist);
        mAdapterlist.replace(mListData.get(position).getmListData());
        //支付/退款/确认收货点击事件
        hodler.mTvOrderCancelMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are attached again on every bind, so the captured final position
                // matches the order now shown. The listener field is read at click time, so a
                // listener set after binding still receives clicks.
                if (OnOrderingClickListener!=null){
                    // Action "0" passes the action TextView itself, whether it reads pay, refund
                    // or confirm receipt.
                    OnOrderingClickListener.onItemClick(position,hodler.mTvOrderCancelMoney,"0");
                }

            }
        });
        //确认取餐点击事件
        hodler.mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnOrderingClickListener!=null){
                    // Action "1" passes the confirm-pickup TextView.
                    OnOrderingClickListener.onItemClick(position,hodler.mTvSure,"1");
                }

            }
        });
        //二维码
        if (mListData.get(position).getQrCode()!=null && mListData.get(position).getQrCode().length() > 0) {
            // A null or empty QR string clears the image instead. cancelRequest stops a load
            // started for an earlier order on this reused ImageView, which could otherwise finish
            // later and show the wrong code.
            Picasso.with(mContext).load(mListData.get(position).getQrCode()).into(hodler.mTvOrderQRCode);
        } else {
            Picasso.with(mContext).cancelRequest(hodler.mTvOrderQRCode);
            hodler.mTvOrderQRCode.setImageDrawable(null);
        }
        hodler.mTvOrderQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnOrderingClickListener!=null){
                    // Action "2" passes no view, only the position.
                    OnOrderingClickListener.onItemClick(position,null,"2");
                }
            }
        });
        // Set visible on every bind, so each row offers the delete button.
        hodler.mBtnDelete.setVisibility(View.VISIBLE);
        // Finds the button through the swipe container by the same id as mBtnDelete. Action "3"
        // passes the action TextView, not the delete button, and the swipe container is removed
        // from SwipeLayout only when a listener is set.
        hodler.mSl.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnOrderingClickListener!=null){
                    OnOrderingClickListener.onItemClick(position,hodler.mTvOrderCancelMoney,"3");
                    SwipeLayout.removeSwipeView(hodler.mSl);// 动态删除当前滑动View
                }
            }
        });
        hodler.mImgRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRemarkClickListener!=null){
                    // The remark is read at click time, so if rows were replaced after binding,
                    // the captured position indexes the new list.
                    onRemarkClickListener.onItemClick(position,mListData.get(position).getRemaek());
                }
            }
        });
        return convertView;
    }

    /**
     * 控制ItemView
     */
    static class ViewHolder {
        @BindView(R.id.tv_order_title)
        TextView mTvOrderTitle;
        @BindView(R.id.tv_order_type_time)
        TextView mTvOrderTypeTime;
        @BindView(R.id.tv_order_meal_number)
        TextView mTvOrderMealNumber;
        @BindView(R.id.tv_order_no_order)
        TextView mTvOrderNoOrder;
        @BindView(R.id.tv_order_QR_code)
        ImageView mTvOrderQRCode;
        @BindView(R.id.tv_canteen_name)
        TextView mTvCanteenName;
        @BindView(R.id.lv_order_ordering_list)
        MyListView mLvOrderOrderingList;
        @BindView(R.id.tv_order_cancel_money)
        TextView mTvOrderCancelMoney;
        @BindView(R.id.tv_is_or_no_havemeals)
        TextView mTvIsOrNoHavemeals;
        @BindView(R.id.tv_order_total_money)
        TextView mTvOrderTotalMoney;
        @BindView(R.id.tv_order_total_money_1)
        TextView mTvOrderTotalMoney1;
        @BindView(R.id.view)
        View mView;
        @BindView(R.id.tv_order_title_InternationalGroup)
        TextView mTvOrderTitleInternationalGroup;//随行商品标题
        @BindView(R.id.tv_order_meal_number_InternationalGroup)
        TextView mTvOrderMealNumberInternationalGroup;//随行商品取货号
        @BindView(R.id.tv_order_cancel_money_InternationalGroup)
        TextView mTvOrderCancelMoneyInternationalGroup;//随行商品取消金额
        @BindView(R.id.tv_is_or_no_havemeals_InternationalGroup)
        TextView mTvIsOrNoHavemealsInternationalGroup;//随行商品是/否取餐
        @BindView(R.id.tv_order_total_money_InternationalGroup)
        TextView mTvOrderTotalMoneyInternationalGroup;//随行商品总计金额
        @BindView(R.id.lv_order_ordering_list_InternationalGroup)
        MyListView mLvOrderOrderingListInternationalGroup;//随行商品
        @BindView(R.id.tv_order_time)
        TextView mTvOrderTime;//随行商品下单时间
        @BindView(R.id.tv_order_no)
        TextView mTvOrderNo;//随行商品订单号
        @BindView(R.id.tv_order_type_InternationalGroup)
        TextView mTvOrderTypeInternationalGroup;//随行商品订单类型
        @BindView(R.id.llayout_for)
        LinearLayout mLlayoutFor;
        @BindView(R.id.llayout_International_Group)
        LinearLayout mLlayoutInternationalGroup;
        @BindView(R.id.sl)
        SwipeLayout mSl;
        @BindView(R.id.btn_delete)
        TextView mBtnDelete;
        @BindView(R.id.img_remark)
        ImageView mImgRemark;
        @BindView(R.id.tv_sure)
        TextView mTvSure;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 处理data数据
     */
    public static class OrderingSupermarketItemAdapter extends BaseAdapter {
        /**
         * Adapter for supermarket detail lines. It uses the same row layout and labels as
         * OrderOrderingItemAdapter but reads the SupermarketOrderDetail getters.
         */
        private Context mItenContext;
        private LayoutInflater mItemInflater;
        private List<order_ordering_entity.SupermarketOrderDetail> mItemListData = new ArrayList<>();
        private boolean mTYpe = false;
        private boolean mItemType = false;

        /**
         * 构造方法
         * @param context 上下文
         */
        public OrderingSupermarketItemAdapter (Context context) {
            this.mItenContext = context;
            this.mItemInflater = LayoutInflater.from(context);
        }

        /**
         * 替换数据
         * @param mTypeData 数据源
         */
        public void replace(List<order_ordering_entity.SupermarketOrderDetail> mTypeData) {
            // Same contract as the outer replace: clear, copy when non-empty, then refresh; a null
            // argument throws after the clear.
            mItemListData.clear();
            if (mTypeData.size() > 0) {
                mItemListData.addAll(mTypeData);
            }
            OrderingSupermarketItemAdapter.this.notifyDataSetChanged();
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
            final ViewHolder hodler;
            if (convertView == null) {
                convertView = mItemInflater.inflate(R.layout.item_order_ordering_list, null);
                hodler = new ViewHolder(convertView);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }
            //随行商品
            hodler.mTvOrderName.setText(mItemListData.get(position).getmSupermarketFoundName());
            // The row shows two names, then the quantity prefixed with x and the amount prefixed
            // with ¥. A quantity printing as 3 shows x3, and an amount printing as 8.5 shows ¥8.5.
            hodler.mTvOrderRedName.setText(mItemListData.get(position).getmSupermarketName());
            hodler.mTvBuyNum.setText("x"+mItemListData.get(position).getmSupermarketBuyNum());
            hodler.mTvBuyMoney.setText("¥"+mItemListData.get(position).getmSupermarketBuyMoney());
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
     * 处理data数据
     */
    public static class OrderOrderingItemAdapter extends MyBaseAdapter {
        /**
         * Nested adapter that getView creates for each order and fills with its OrderDetail lines.
         * Its ViewHolder binds the same four ids as the supermarket item holder.
         */
        private Context mItemContext;
        private LayoutInflater mItemInflater;
        private List<order_ordering_entity.OrderDetail> mListItem = new ArrayList<>();

        /**
         * 构造方法
         * @param context 上下文
         */
        public OrderOrderingItemAdapter (Context context) {
            this.mItemContext = context;
            this.mItemInflater = LayoutInflater.from(context);
        }

        /**
         * 替换数据
         * @param mTypeItem 数据源
         */
        public void replace(List<order_ordering_entity.OrderDetail> mTypeItem) {
            mListItem.clear();
            if (mTypeItem.size() > 0) {
                mListItem.addAll(mTypeItem);
            }
            OrderOrderingItemAdapter.this.notifyDataSetChanged();
        }

        /**
         * 清空数据
         */
        public void remove(){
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
            final ViewHolder hodler;
            if (convertView == null) {
                convertView = mItemInflater.inflate(R.layout.item_order_ordering_list, null);
                hodler = new ViewHolder(convertView);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }
            //随行商品
            hodler.mTvOrderName.setText(mListItem.get(position).getmFoundName());
            // Fills the same four views from the OrderDetail getters, with x before the quantity
            // and ¥ before the amount.
            hodler.mTvOrderRedName.setText(mListItem.get(position).getmName());
            hodler.mTvBuyNum.setText("x"+mListItem.get(position).getmBuyNum());
            hodler.mTvBuyMoney.setText("¥"+mListItem.get(position).getmBuyMoney());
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
     * 提供给Activity刷新数据
     */
    public OnOrderingClickListener OnOrderingClickListener;
    /**
     * Uses OrderOrderingAdapter's remark interface. It is called from the remark icon with the row
     * position and the entity's remark text, and is skipped while null.
     */
    public OrderOrderingAdapter.OnRemarkClickListener onRemarkClickListener;

    /**
     * 点餐刷新接口
     */
    public interface OnOrderingClickListener {
        /**
         * type carries the action code "0" to "3" set in getView.
         */
        void onItemClick(int position, TextView mTextView, String type);
    }

    /**
     * Takes effect on the next click even for rows already bound, because handlers read this field
     * when clicked.
     */
    public void setOnOrderingClickListener(OnOrderingClickListener OnOrderingClickListener) {
        this.OnOrderingClickListener = OnOrderingClickListener;
    }
    /**
     * Callback shape for a remark tap: the row position and its remark text.
     */
    public interface OnRemarkClickListener {
        void onItemClick(int position, String remark);
    }

    /**
     * Replaces any earlier remark listener; passing null turns remark clicks off.
     */
    public  void setOnRemarkClickListener(
            OrderOrderingAdapter.OnRemarkClickListener onRemarkClickListener) {
        this.onRemarkClickListener = onRemarkClickListener;
    }
}
