/*
 * Feeds a sticky-header list of dishes. replace fills a private copy of the items, getHeaderId
 * groups rows by each item's header id, getHeaderView labels each group, and getView binds one
 * dish row per position. Each row shows the photo, title, intro, sales, stock, likes, price and a
 * meal-type label. Taps on plus, minus and the frame go to one static listener with a type code,
 * the position and the row's count and money TextViews. The adapter only reads item counts, so any
 * change to them comes from that listener, which can edit the data and refresh or write to the
 * passed views.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.TypeEntity;
import lorridor.canteen.user.utils.ScreenUtils;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class orderRightAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Owned copy of the rows; replace and remove change only this list, never the caller's.
     */
    private List<TypeEntity.DataEntity1> mList = new ArrayList<>();
    private int mBuyNum;

    public orderRightAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Copies the given items into the adapter's own list and refreshes. The argument must be
     * non-null because size() is called on it, and an empty list leaves the adapter empty.
     */
    public void replace(List<TypeEntity.DataEntity1> mItemList) {
        mList.clear();
        if (mItemList.size() > 0) {
            mList.addAll(mItemList);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes so the list shows no rows or headers.
     */
    public void remove() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Reuses the recycled header view when there is one. The text comes from the item at the given
     * position, so all items sharing a header id should carry the same header name.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.order_header, parent, false);
        }
        TextView mTvHeader = convertView.findViewById(R.id.tv_order_header);
        mTvHeader.setText(mList.get(position).getHeaderName());

        return convertView;
    }

    /**
     * StickyListHeaders places consecutive rows with equal ids under one header, so the items
     * should arrive ordered by header id.
     */
    @Override
    public long getHeaderId(int position) {
        return mList.get(position).getmHeaderId();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * Row ids are just positions, so they change whenever replace reorders the data.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Binds the row at position, reusing the ViewHolder kept in the recycled view's tag. A
     * recycled view still carries the last row's state, so each visibility that one branch hides
     * is set back in the other branch.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_right, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TypeEntity.DataEntity1 data = mList.get(position);
        // The image URL is Url.URL_IMAGE plus the item's path. It is scaled and center-cropped to
        // an 80dp square in RGB_565, with default_food shown if loading fails.
        Picasso.with(mContext).load(Url.URL_IMAGE + data.getmImg()).error(R.mipmap.default_food)
                .resize((int) ScreenUtils.dpToPx(mContext, 80), (int) ScreenUtils.dpToPx(mContext, 80))
                .centerCrop().config(Bitmap.Config.RGB_565).into(viewHolder.mImgCommodityPhoto);
        viewHolder.mTvCommodityTitle.setText(data.getmTitle());
        viewHolder.mTvCommodityIntroduce.setText(data.getmTvIntroduce());
        viewHolder.mTvSaleNum.setText("销量" + data.getmTvSalesVolume() + "份");
        // Despite their names, mTvOrderFabulous carries the stock and mTvStockNum the likes; both
        // texts are rewritten below.
        viewHolder.mTvOrderFabulous.setText(data.getmTvStock());
        viewHolder.mTvStockNum.setText(data.getmTvFabulous());

        // Is_infinite "0" means limited stock, shown as "仅剩N份", and "1" hides the stock line. Any
        // other value leaves the stock text set above.
        if (mList.get(position).getIs_infinite().equals("0")) {
            viewHolder.mTvOrderFabulous.setVisibility(View.VISIBLE);
            viewHolder.mTvOrderFabulous.setText("仅剩" + data.getmTvStock() + "份");
        } else if (mList.get(position).getIs_infinite().equals("1")) {
            viewHolder.mTvOrderFabulous.setVisibility(View.GONE);
        }

        viewHolder.mTvStockNum.setText(data.getmTvFabulous() + "赞");


        // The discounted price, with the original price and mView beside it, shows only when
        // getmTvBuyNum is "1" and the formatted discount is not "0". Every other case shows the
        // original price alone.
        if (mList.get(position).getmTvBuyNum().equals("1")) {
            if (StringUtils.decimalformat(data.getmTvDiscount()).equals("0")) {
                viewHolder.mTvDiscount.setVisibility(View.GONE);
                viewHolder.mTvOriginalPrice.setVisibility(View.GONE);
                viewHolder.mTvMoney.setText("¥" + data.getmTvOriginalPrice());
                viewHolder.mView.setVisibility(View.GONE);
            } else {
                viewHolder.mTvDiscount.setVisibility(View.VISIBLE);
                viewHolder.mTvOriginalPrice.setVisibility(View.VISIBLE);
                viewHolder.mTvDiscount.setText(StringUtils.decimalformat(data.getmTvDiscount()) + "折");
                viewHolder.mTvOriginalPrice.setText("¥" + data.getmTvOriginalPrice());
                viewHolder.mTvMoney.setText("¥" + data.getmTvMMoney());
                viewHolder.mView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.mTvDiscount.setVisibility(View.GONE);
            viewHolder.mTvOriginalPrice.setVisibility(View.GONE);
            viewHolder.mTvMoney.setText("¥" + data.getmTvOriginalPrice());
            viewHolder.mView.setVisibility(View.GONE);
        }


        if (mList.get(position).getmType().equals("1")) {//标签类型 1：早餐2：中餐3：晚餐4：点心
            viewHolder.mImgCommodityPhotoSign.setImageResource(R.mipmap.breakfast_label);
        } else if (mList.get(position).getmType().equals("2")) {
            viewHolder.mImgCommodityPhotoSign.setImageResource(R.mipmap.lunch_label);
        } else if (mList.get(position).getmType().equals("3")) {
            viewHolder.mImgCommodityPhotoSign.setImageResource(R.mipmap.dinner_label);
        } else if (mList.get(position).getmType().equals("4")) {
            viewHolder.mImgCommodityPhotoSign.setImageResource(R.mipmap.snack_label);
        }

        // Final copy so the click listeners below can hand this row's views to the callback.
        final ViewHolder holder = viewHolder;

        // Listeners are set again on each bind so a recycled row reports its current position.
        // Plus is refused with a toast when a limited item has stock "0", and notifyDataSetChanged
        // redraws the rows; otherwise the listener gets type "1".
        viewHolder.mImgNumPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getmTvStock().equals("0") && mList.get(position).getIs_infinite().equals("0")) {
                    ToastUtils.show(mContext, "手慢啦，已经被抢完啦");
                    notifyDataSetChanged();
                } else {
                    if (OnHeaderRightClickListener != null) {
                        OnHeaderRightClickListener.onclickItem(position, "1", holder.mTvPurchaseNum, holder.mTvMoney);
                    }
                }
            }
        });
        // Minus always forwards type "0"; there is no lower-bound check at this point.
        viewHolder.mImgNumReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnHeaderRightClickListener != null) {
                    OnHeaderRightClickListener.onclickItem(position, "0", holder.mTvPurchaseNum, holder.mTvMoney);
                }
            }
        });

        // An onclick value of 0 means nothing is picked yet, so minus and the count are hidden and
        // the count is reset to "0". This keeps a recycled view from showing a stale number.
        if (data.getOnclick() == 0) {
            viewHolder.mImgNumReduce.setVisibility(View.GONE);
            viewHolder.mTvPurchaseNum.setVisibility(View.GONE);
            viewHolder.mTvPurchaseNum.setText("0");
        } else {
            viewHolder.mImgNumReduce.setVisibility(View.VISIBLE);
            viewHolder.mTvPurchaseNum.setVisibility(View.VISIBLE);
            String count = mList.get(position).getCount() + "";
            viewHolder.mTvPurchaseNum.setText(count);
        }
        // A tap on the frame forwards type "2", so the listener tells the three actions apart by
        // that code.
        viewHolder.mFf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OnHeaderRightClickListener != null) {
                    OnHeaderRightClickListener.onclickItem(position, "2", holder.mTvPurchaseNum, holder.mTvMoney);
                }
            }
        });
        return convertView;
    }

    /**
     * This field is static, so one listener is shared by every instance, and the last
     * setOnHeaderRightClickListener call replaces it for all of them.
     */
    public static OnHeaderRightClickListener OnHeaderRightClickListener;

    /**
     * type is "0" for minus, "1" for plus and "2" for the frame tap. The two TextViews are the
     * row's count and price views and point at that row only while it is bound.
     */
    public interface OnHeaderRightClickListener {
        void onclickItem(int position, String type, TextView tvPurchaseNum, TextView mTvMoney);
    }

    public void setOnHeaderRightClickListener(OnHeaderRightClickListener listener) {
        OnHeaderRightClickListener = listener;
    }

    /**
     * Looks up the row's views once per inflated layout, so getView skips findViewById on each
     * bind.
     */
    private static class ViewHolder {
        FrameLayout mFf;
        ImageView mImgCommodityPhoto;//商品图片
        TextView mTvCommodityTitle;//商品标题
        TextView mTvCommodityIntroduce;//商品简介
        TextView mTvSaleNum;//销售量
        TextView mTvOrderFabulous;//库存
        TextView mTvStockNum;//赞的数量
        TextView mTvMoney;//小计
        TextView mTvDiscount;//折扣
        TextView mTvOriginalPrice;//原价
        ImageView mImgNumReduce;//减数量
        TextView mTvPurchaseNum;//数量
        ImageView mImgNumPlus;//加数量
        ImageView mImgCommodityPhotoSign;
        View mView;
        TextView title;

        public ViewHolder(View view) {
            mImgCommodityPhoto = view.findViewById(R.id.img_commodity_photo);
            mTvCommodityTitle = view.findViewById(R.id.tv_commodity_title);
            mTvCommodityIntroduce = view.findViewById(R.id.tv_commodity_introduce);
            mTvSaleNum = view.findViewById(R.id.tv_Sale_num);
            mTvOrderFabulous = view.findViewById(R.id.tv_order_Fabulous);
            mTvStockNum = view.findViewById(R.id.tv_Stock_num);
            mTvMoney = view.findViewById(R.id.tv_money);
            mTvDiscount = view.findViewById(R.id.tv_discount);
            mTvOriginalPrice = view.findViewById(R.id.tv_Original_price);
            mImgNumReduce = view.findViewById(R.id.img_num_reduce);
            mTvPurchaseNum = view.findViewById(R.id.tv_purchase_num);
            mImgNumPlus = view.findViewById(R.id.img_num_plus);
            mImgCommodityPhotoSign = view.findViewById(R.id.img_commodity_photo_sign);
            mView = view.findViewById(R.id.view);
            mFf = view.findViewById(R.id.ff);
        }
    }

}
