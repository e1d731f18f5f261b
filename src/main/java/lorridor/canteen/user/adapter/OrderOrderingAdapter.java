/*
 * Renders a list of canteen orders, each row carrying a nested list of ordered dishes. replace or
 * remove swap the backing list and call notifyDataSetChanged; getView then inflates a new row,
 * binds it through ViewHolder and fills it by the mType fixed in the constructor: 0 for orders
 * with pay, refund, confirm and swipe-delete actions, 1 for meal pickup confirmation. Each row
 * builds its own OrderOrderingItemAdapter for the dish list, loads the QR image with Picasso and
 * routes clicks to two static listeners that every adapter instance shares. OnRefundClickListener
 * gets "0" for the QR image, "1" for the action button, "2" for delete and "3" for the confirm
 * button.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.order_ordering_entity;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.view.MyListView;
import lorridor.canteen.user.view.SwipeLayout;

/**
 * 订单适配器
 */

public class OrderOrderingAdapter extends MyBaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter keeps its own list and copies entries into it, so the caller's list can change
     * without affecting what is shown until the next replace.
     */
    private List<order_ordering_entity> mList = new ArrayList<>();
    /**
     * Static, so the setter on any instance changes the listener every OrderOrderingAdapter uses;
     * the last call wins.
     */
    public static OnRefundClickListener OnRefundClickListener;//接口
    /**
     * Chooses the branch in getView, where 0 is the order list and 1 is the pickup list; any other
     * value fills only the dish list, QR image and click handlers.
     */
    private int mType = 0;

    public OrderOrderingAdapter(Context context, int Type) {
        mContext = context;
        mType = Type;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears first, so an empty argument leaves the adapter empty; a null argument throws at
     * size() after the list has already been cleared.
     */
    public void replace(List<order_ordering_entity> mTypeItem) {
        mList.clear();
        if (mTypeItem.size() > 0) {
            mList.addAll(mTypeItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the rows without needing a new list; notifyDataSetChanged makes the attached list
     * view redraw with getCount of 0.
     */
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
        // Rows have no id of their own, so the position stands in as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated on every call and convertView is never reused, so each row starts from
        // the layout defaults and carries no listeners or visibility left over from an earlier
        // order.
        convertView = mInflater.inflate(R.layout.item_order_ordering, null);
        ViewHolder hodler = new ViewHolder(convertView);
        convertView.setTag(hodler);
        // Today's date in yyyy-MM-dd form, compared below with StringUtils.getTime of the order
        // time to decide whether to label the row as today.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");  //设置当前时间的显示格式
        String mCurrect = formatter1.format(new Date(new Date().getTime()));
        switch (mType) {
            case 0:
                hodler.mTvOrderCancelMoney.setText("去支付");
                hodler.mTvOrderCancelMoney.setBackgroundResource(R.drawable.dialog_ordering_cancel_money);
                hodler.mTvOrderCancelMoney.setTextColor(mContext.getResources().getColor(R.color.login_btn_green));
                // Registers this row's swipe container with SwipeLayout; the delete handler below
                // removes it again after the delete click is reported.
                SwipeLayout.addSwipeView(hodler.mSl);//增加
                hodler.mTvCanteenName.setText(mList.get(position).getmCanteen());//餐厅名称
                hodler.mTvIsOrNoHavemeals.setVisibility(View.VISIBLE);
                // A code outside 1 to 4 sets no title, so the layout's own text stays.
                if (mList.get(position).getmOrderCode().equals("1")) {//1 早 2 中 3 晚 4 夜
                    hodler.mTvOrderTitle.setText("早餐");
                } else if (mList.get(position).getmOrderCode().equals("2")) {
                    hodler.mTvOrderTitle.setText("午餐");
                } else if (mList.get(position).getmOrderCode().equals("3")) {
                    hodler.mTvOrderTitle.setText("晚餐");
                } else if (mList.get(position).getmOrderCode().equals("4")) {
                    hodler.mTvOrderTitle.setText("夜宵");
                }
                // The today check compares the formatted order time with mCurrect, while the
                // tomorrow check compares the raw time string with StringUtils.getTomoData; when
                // neither matches, the raw time is shown unchanged.
                if (StringUtils.getTime(mList.get(position).getmTime()).equals(mCurrect)) {//今日
                    hodler.mTvCanteenTime.setText("今日(" + StringUtils.getTime(mList.get(position).getmTime()) + ")");
                } else if (mList.get(position).getmTime().equals(StringUtils.getTomoData())) {
                    hodler.mTvCanteenTime.setText("明日(" + StringUtils.getTime(mList.get(position).getmTime()) + ")");
                } else {
                    hodler.mTvCanteenTime.setText(mList.get(position).getmTime());
                }
                hodler.mTvOrderType.setText(mList.get(position).getmOrdertype());
                String mealNumber = mList.get(position).getmMealNumber();
                // Both the literal text "null" and the empty string count as no meal number and
                // hide the view; a null value would throw on equals.
                if (!mealNumber.equals("null") && !mealNumber.equals("")) {
                    hodler.mTvOrderMealNumber.setText("取餐号:" + mealNumber);//餐厅取号号
                } else {
                    hodler.mTvOrderMealNumber.setVisibility(View.GONE);
                }
                // Status "2" switches the row to its pickup layout: the take-code strip and the
                // confirm button show, and the total and status text hide; every other status
                // shows the reverse.
                if (mList.get(position).getmIsHaveMeals().equals("2")) {
                    hodler.mLlayoutTake.setVisibility(View.VISIBLE);
                    hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
                    hodler.mTvIsOrNoHavemeals.setVisibility(View.GONE);
                    hodler.mTvSure.setVisibility(View.VISIBLE);
                } else {
                    hodler.mLlayoutTake.setVisibility(View.GONE);
                    hodler.mTvIsOrNoHavemeals.setVisibility(View.VISIBLE);
                    hodler.mTvOrderTotalMoney.setVisibility(View.VISIBLE);
                    hodler.mTvSure.setVisibility(View.GONE);
                }
                //是否打包 0否；1是
                if (mList.get(position).getIs_package().equals("0")) {
                    hodler.mTvOrderTotalMoney.setText("总计:" + mList.get(position).getmBuyMoney());
                    hodler.mTvOrderTotalMoney02.setText("总计:" + mList.get(position).getmBuyMoney());
                    hodler.mTvOrderType.setVisibility(View.GONE);
                    hodler.mTvOrderTotalMoney1.setText("总计:" + mList.get(position).getmBuyMoney());
                } else {
                    hodler.mTvOrderTotalMoney.setText("总计: ¥" + mList.get(position).getmBuyMoney() + "(打包费 ¥" + mList.get(position).getPackingPrice() + ")");
                    hodler.mTvOrderTotalMoney02.setText("总计: ¥" + mList.get(position).getmBuyMoney() + "(打包费 ¥" + mList.get(position).getPackingPrice() + ")");
                    hodler.mTvOrderType.setVisibility(View.VISIBLE);
                    hodler.mTvOrderType.setText("(打包)");
                    hodler.mTvOrderTotalMoney1.setText("总计: ¥" + mList.get(position).getmBuyMoney() + "(打包费 ¥" + mList.get(position).getPackingPrice() + ")");
                }
                // Statuses 1 and 2 keep the action button with pay or refund text, while 3 to 7
                // hide it and swap mTvOrderTotalMoney for mTvOrderTotalMoney1; any other status
                // keeps what the steps above set.
                if (mList.get(position).getmIsHaveMeals().equals("1")) {//未支付
                    hodler.mTvIsOrNoHavemeals.setText("未支付");
                    hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_red));
                    hodler.mTvOrderCancelMoney.setVisibility(View.VISIBLE);
                    hodler.mTvOrderCancelMoney.setText("去支付");
                    hodler.mTvOrderCancelMoney.setTextColor(mContext.getResources().getColor(R.color.white));
                    hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.login_btn_green));
                    hodler.mTvOrderCancelMoney.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.get_verification_code_shap));//赋予类型
                } else if (mList.get(position).getmIsHaveMeals().equals("2")) {//待取餐
                    // Waiting orders write their status to mTvIsOrNoHavemeals01, because the
                    // status view used by the other branches was hidden for status "2" above.
                    hodler.mTvIsOrNoHavemeals01.setText("待取餐");
                    hodler.mTvIsOrNoHavemeals01.setTextColor(mContext.getResources().getColor(R.color.login_btn_green));
                    hodler.mTvOrderCancelMoney.setVisibility(View.VISIBLE);
                    hodler.mTvOrderCancelMoney.setText("退款");
                    hodler.mTvOrderCancelMoney.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_ordering_cancel_money));//赋予类型
                } else if (mList.get(position).getmIsHaveMeals().equals("3")) {//已发货
                    hodler.mTvIsOrNoHavemeals.setText("已发货");
                    hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
                    hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
                    hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
                    hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
                } else if (mList.get(position).getmIsHaveMeals().equals("4")) {//已取餐
                    hodler.mTvIsOrNoHavemeals.setText("已取餐");
                    hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
                    hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
                    hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
                    hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
                } else if (mList.get(position).getmIsHaveMeals().equals("5")) {//已取消
                    hodler.mTvIsOrNoHavemeals.setText("已取消");
                    hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
                    hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
                    hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
                    hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
                } else if (mList.get(position).getmIsHaveMeals().equals("6")) {//已退款
                    hodler.mTvIsOrNoHavemeals.setText("已退款");
                    hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
                    hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
                    hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
                    hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
                } else if (mList.get(position).getmIsHaveMeals().equals("7")) {//已过期
                    hodler.mTvIsOrNoHavemeals.setText("已过期");
                    hodler.mTvIsOrNoHavemeals.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
                    hodler.mTvOrderCancelMoney.setVisibility(View.GONE);
                    hodler.mTvOrderTotalMoney1.setVisibility(View.VISIBLE);
                    hodler.mTvOrderTotalMoney.setVisibility(View.GONE);
                }
                // Only the order list shows the delete button; the pickup branch hides it.
                hodler.mBtnDelete.setVisibility(View.VISIBLE);
                // The button is looked up inside the swipe container; code "2" is reported first
                // and only then is the container removed from SwipeLayout, so the listener still
                // sees the row as it was.
                hodler.mSl.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {//删除设置
                    @Override
                    public void onClick(View view) {//删除
                        if (OnRefundClickListener != null) {
                            OnRefundClickListener.onItemClick(position, hodler.mTvOrderCancelMoney, "2");
                        }
                        SwipeLayout.removeSwipeView(hodler.mSl);
                    }
                });
                // The same code "1" serves paying and refunding, so the listener has to tell them
                // apart by the order's status or by the text of the view passed to it.
                hodler.mTvOrderCancelMoney.setOnClickListener(new View.OnClickListener() {//退款和支付
                    @Override
                    public void onClick(View view) {
                        if (OnRefundClickListener != null) {
                            OnRefundClickListener.onItemClick(position, hodler.mTvOrderCancelMoney, "1");
                        }
                    }
                });
                // The confirm button reports code "3" and passes itself instead of the action
                // button.
                hodler.mTvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (OnRefundClickListener != null) {
                            OnRefundClickListener.onItemClick(position, hodler.mTvSure, "3");
                        }
                    }
                });
                break;
            case 1:
                // A packing flag of "0" hides the packing label; any other value shows "(打包)".
                if (mList.get(position).getIs_package().equals("0")) {
                    hodler.mTvOrderType.setVisibility(View.GONE);
                } else {
                    hodler.mTvOrderType.setVisibility(View.VISIBLE);
                    hodler.mTvOrderType.setText("(打包)");
                }
                hodler.mTvCanteenName.setText(mList.get(position).getmCanteen());//餐厅名称
                hodler.mTvIsOrNoHavemeals.setVisibility(View.GONE);
                hodler.mTvOrderCancelMoney.setVisibility(View.VISIBLE);
                // A taken row shows "已领取", has clicking turned off and gets no listener.
                if (mList.get(position).isStatus()) {
                    hodler.mTvOrderCancelMoney.setClickable(false);
                    hodler.mTvOrderCancelMoney.setText("已领取");
                    hodler.mTvOrderCancelMoney.setBackgroundResource(R.drawable.sure_take_meal_ok_shape);//赋予类型
                    hodler.mTvOrderCancelMoney.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    hodler.mTvOrderCancelMoney.setText("确认领取");
                    hodler.mTvOrderCancelMoney.setBackgroundResource(R.drawable.sure_take_meal_shape);//赋予类型
                    hodler.mTvOrderCancelMoney.setTextColor(mContext.getResources().getColor(R.color.white));
                    // Only a row not yet taken asks to take the meal.
                    hodler.mTvOrderCancelMoney.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {//取餐
                            if (OnRefundClickListener != null) {
                                OnRefundClickListener.onItemClick(position, hodler.mTvOrderCancelMoney, "1");
                            }
                        }
                    });
                }
                // The pickup list shows the time, order code and money as raw strings, with none
                // of the meal names, date labels or currency text of the order list.
                hodler.mTvCanteenTime.setText(mList.get(position).getmTime());
                hodler.mTvOrderTitle.setText(mList.get(position).getmOrderCode());
                String mealNumber1 = mList.get(position).getmMealNumber();
                if (!mealNumber1.equals("null") && !mealNumber1.equals("")) {
                    hodler.mTvOrderMealNumber.setText("取餐号:" + mealNumber1);//餐厅取号号
                } else {
                    hodler.mTvOrderMealNumber.setVisibility(View.GONE);
                }
                hodler.mTvOrderTotalMoney02.setText(mList.get(position).getmBuyMoney());
                hodler.mBtnDelete.setVisibility(View.GONE);
                // Only the pickup list recolours mView; in the order list it keeps the layout's
                // background.
                hodler.mView.setBackgroundResource(R.color.to_pay_money_green);
                break;
            default:
                break;
        }

        // Each row gets a fresh dish adapter filled with the order's detail list; a null detail
        // list would throw inside replace.
        final OrderOrderingItemAdapter mAdapter = new OrderOrderingItemAdapter(mContext);
        hodler.mLvOrderOrderingList.setAdapter(mAdapter);//列表添加数据
        mAdapter.replace(mList.get(position).getmListData());
        // The QR image loads only for a non-empty URL; otherwise the ImageView is cleared, as the
        // layout leaves it, so a recycled row drops the code of the order it showed before.
        if (mList.get(position).getQrCode() != null && mList.get(position).getQrCode().length() > 0) {
            Picasso.with(mContext).load(mList.get(position).getQrCode()).into(hodler.mTvOrderQRCode);//二维码
        } else {
            Picasso.with(mContext).cancelRequest(hodler.mTvOrderQRCode);
            hodler.mTvOrderQRCode.setImageDrawable(null);
        }
        // The QR click reports code "0" and, like delete, hands over the action button rather than
        // the image.
        hodler.mTvOrderQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//显示二维码
                if (OnRefundClickListener != null) {
                    OnRefundClickListener.onItemClick(position, hodler.mTvOrderCancelMoney, "0");
                }
            }

        });

        // The remark text is read from the list at click time, so a replace made after the row was
        // drawn changes what the handler reads at this position.
        hodler.mImgRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRemarkClickListener != null) {
                    onRemarkClickListener.onItemClick(position, mList.get(position).getRemaek());
                }
            }
        });

        return convertView;
    }

    /**
     * Writes the shared static field, so the listener reaches rows from every instance, including
     * rows already on screen, because their handlers read the field only at click time.
     */
    public void setOnRefundClickListener(OnRefundClickListener onRefundClickListener) {
        OrderOrderingAdapter.OnRefundClickListener = onRefundClickListener;
    }

    /**
     * ButterKnife.bind fills the annotated fields below through
     * OrderOrderingAdapter$ViewHolder$$ViewBinder and throws if an id is missing from the row
     * layout.
     */
    static class ViewHolder {

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tv_canteen_name)
        TextView mTvCanteenName;//餐厅名称
        @BindView(R.id.tv_order_title)
        TextView mTvOrderTitle;//订单种类
        @BindView(R.id.tv_order_type)
        TextView mTvOrderType;//打包
        @BindView(R.id.tv_order_QR_code)
        ImageView mTvOrderQRCode;//二维码
        @BindView(R.id.tv_order_meal_number)
        TextView mTvOrderMealNumber;//下单取餐号
        @BindView(R.id.lv_order_ordering_list)
        MyListView mLvOrderOrderingList;//订单详情
        @BindView(R.id.tv_is_or_no_havemeals)
        TextView mTvIsOrNoHavemeals;//是否支付
        @BindView(R.id.tv_order_total_money)
        TextView mTvOrderTotalMoney;//总计
        @BindView(R.id.tv_order_cancel_money)
        TextView mTvOrderCancelMoney;//退款
        @BindView(R.id.sl)
        SwipeLayout mSl;//左滑删除
        @BindView(R.id.btn_delete)
        TextView mBtnDelete;//删除
        @BindView(R.id.llayout_sv)
        LinearLayout mLlayoutSv;//左二条色带
        @BindView(R.id.view)
        View mView;//背景色（第二条）
        @BindView(R.id.tv_order_total_money_1)
        TextView mTvOrderTotalMoney1;//支付金额
        @BindView(R.id.tv_canteen_time)
        TextView mTvCanteenTime;//下单时间
        @BindView(R.id.img_remark)
        ImageView mImgRemark;//用户备注
        @BindView(R.id.llayout_take)
        LinearLayout mLlayoutTake;//底部取餐码显示
        @BindView(R.id.tv_sure)
        TextView mTvSure;//待取餐显示
        @BindView(R.id.tv_is_or_no_havemeals_01)
        TextView mTvIsOrNoHavemeals01;//是否取餐
        @BindView(R.id.tv_order_total_money_02)
        TextView mTvOrderTotalMoney02;//取餐码那布显示金额
    }

    /**
     * 平台退款
     */
    public interface OnRefundClickListener {
        /**
         * position is the row's index in mList, tv_pay is the view whose text the handler may
         * read, and mType is one of the click codes "0" to "3" set in getView.
         */
        void onItemClick(int position, TextView tv_pay, String mType);
    }


    /**
     * 用户点击备注
     */
    public interface OnRemarkClickListener {
        /**
         * Gets the row's index and its remark string as given by getRemaek.
         */
        void onItemClick(int position, String remark);
    }

    /**
     * Static like the refund listener, so one remark handler serves every adapter instance.
     */
    public static OnRemarkClickListener onRemarkClickListener;

    /**
     * Replaces the shared remark listener for all instances; passing null turns remark clicks off,
     * since the handler checks for null.
     */
    public void setOnRemarkClickListener(OnRemarkClickListener onRemarkClickListener) {
        OrderOrderingAdapter.onRemarkClickListener = onRemarkClickListener;
    }

    /**
     * 制定每一个订单
     */
    public static class OrderOrderingItemAdapter extends MyBaseAdapter {
        /**
         * Holds its own copy of one order's dishes, refilled by replace each time the outer row is
         * built.
         */
        private List<order_ordering_entity.OrderDetail> mListItem = new ArrayList<>();
        private Context mItemContext;
        private LayoutInflater mItemInflater;

        public OrderOrderingItemAdapter(Context context) {
            mItemContext = context;
            mItemInflater = LayoutInflater.from(context);
        }

        /**
         * Same copy-then-notify rule as the outer replace: empty input clears the list and null
         * input throws after the clear.
         */
        public void replace(List<order_ordering_entity.OrderDetail> mTypeItem) {
            mListItem.clear();
            if (mTypeItem.size() > 0) {
                mListItem.addAll(mTypeItem);
            }
            notifyDataSetChanged();
        }

        /**
         * Empties the dish list and tells the nested list view to redraw with no rows.
         */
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
            // Dishes have no id of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder hodler;
            if (convertView == null) {
                convertView = mItemInflater.inflate(R.layout.item_order_ordering_list, null);
                hodler = new ViewHolder(convertView);
                convertView.setTag(hodler);
            } else {
                hodler = (ViewHolder) convertView.getTag();
            }
            // A name value of "0" hides the red label; any other value shows "(小厨)" next to the
            // dish name.
            if (mListItem.get(position).getmName().equals("0")) {
                hodler.mTvOrderRedName.setVisibility(View.GONE);
            } else {
                hodler.mTvOrderRedName.setVisibility(View.VISIBLE);
                hodler.mTvOrderRedName.setText("(小厨)");
            }
            hodler.mTvOrderName.setText(mListItem.get(position).getmFoundName());
            // The count is prefixed with "x", so a count of 2 shows as "x2"; the money gets a ¥
            // sign, so 8 shows as "¥8".
            hodler.mTvBuyNum.setText("x" + mListItem.get(position).getmBuyNum());
            hodler.mTvBuyMoney.setText("¥" + mListItem.get(position).getmBuyMoney());
            return convertView;
        }

        /**
         * Bound by ButterKnife through
         * OrderOrderingAdapter$OrderOrderingItemAdapter$ViewHolder$$ViewBinder; it is built once
         * per inflated dish row and kept in the view's tag.
         */
        static class ViewHolder {

            @BindView(R.id.tv_order_name)
            TextView mTvOrderName;//所点名称
            @BindView(R.id.tv_order_red_name)
            TextView mTvOrderRedName;//所点红色名称
            @BindView(R.id.tv_buy_num)
            TextView mTvBuyNum;//名称数量
            @BindView(R.id.tv_buy_money)
            TextView mTvBuyMoney;//总计

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
