/*
 * Fills a product list. Each row shows a Picasso-loaded photo, title, intro, sales count, stock
 * and a price block, and tapping a row opens GoodsDetailsActivity for that product. replace and
 * remove change the adapter's own list and notify the view. setIsDiscount decides whether discount
 * pricing may show at all. getView reuses holders from recycled rows, so every branch of the price
 * logic sets the visibility of the original-price text, the mViews line and the discount label,
 * and a reused row never keeps the previous product's state.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.GoodsDetailsActivity;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.MainEntity;
import lorridor.canteen.user.utils.ScreenUtils;
import lorridor.canteen.user.utils.StringUtils;

public class MainAdapter extends MyBaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MainEntity> mList = new ArrayList<>();
    /**
     * Set only through setIsDiscount. It decides whether discount prices are shown at all.
     */
    private String is_discount;
    private int num = 0;
    Object tag = new Object();
    /**
     * The discount argument is not stored; is_discount stays null until setIsDiscount is called.
     */
    public MainAdapter(Context context,String discount) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 刷新
     *
     * @param mTypeitem
     */
    public void replace(List<MainEntity> mTypeitem) {
        // Entries are copied into the adapter's own list; a null argument throws
        // NullPointerException at size().
        mList.clear();
        if (mTypeitem.size() > 0) {
            mList.addAll(mTypeitem);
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
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only the first use of a row inflates item_main and binds a new holder; recycled rows
        // take their holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_main, null);
            holder = new ViewHolder(convertView);
            //通过setTag()将ViewHolder存储在View中
            convertView.setTag(holder);
        } else {
            //通过getTag()从View中获取ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }
        // The photo URL is Url.URL_IMAGE plus the entity's image name. It is decoded at 100dp by
        // 100dp, center-cropped and stored as RGB_565, and default_goods is shown if loading
        // fails.
        Picasso.with(mContext).load(Url.URL_IMAGE + mList.get(position).getmImg())
                .error(R.mipmap.default_goods)
                .resize((int) ScreenUtils.dpToPx(mContext, 100), (int) ScreenUtils.dpToPx(mContext, 100))
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(holder.mImgCommodityPhoto);//图片
        holder.mTvCommodityTitle.setText(mList.get(position).getmTitle());//标题
        holder.mTvCommodityIntroduce.setText(mList.get(position).getmTvIntroduce());//简介
        holder.mTvSaleNum.setText(mList.get(position).getmTvSalesVolume());//销量
        holder.mTvStockNum.setText(mList.get(position).getmTvStock());//库存

        // The discount branch runs only when the checked value equals "1"; anything else falls to
        // the last branch, which shows the plain original price.
        if(checkNull(is_discount).equals("1")){
            // A discount counts only if it is non-null, non-empty and not the literal text "null".
            // A value that passes these checks but is not numeric makes Double.parseDouble throw
            // NumberFormatException.
            if (mList.get(position).getmTvDiscount()!=null&&mList.get(position).getmTvDiscount().length() > 0&&!mList.get(position).getmTvDiscount().equals("null")) {

                // If the discount's formatted text is exactly "0", the row is treated as having no
                // discount: only the original price is shown, and the strike line and discount
                // label are hidden.
                if (StringUtils.decimalformat(Double.parseDouble(mList.get(position).getmTvDiscount())).equals("0")) {
                    holder.mTvOriginalPrice.setVisibility(View.GONE);
                    holder.mTvMoney.setText("¥" + mList.get(position).getmTvOriginalPrice());

                    holder.mViews.setVisibility(View.GONE);
                    holder.mTvDiscount.setVisibility(View.GONE);
                } else {
                    holder.mTvOriginalPrice.setVisibility(View.VISIBLE);
                    holder.mViews.setVisibility(View.VISIBLE);
                    holder.mTvOriginalPrice.setText("¥" + mList.get(position).getmTvOriginalPrice());
                    holder.mTvMoney.setText("¥" +  mList.get(position).getmTvMMoney());
                    holder.mTvDiscount.setVisibility(View.VISIBLE);
                    // The label is the formatted discount followed by "折", shown next to the
                    // discounted price, with the original price also shown.
                    holder.mTvDiscount.setText(StringUtils.decimalformat(Double.parseDouble(mList.get(position).getmTvDiscount()))+ "折");
                }

            } else {
                holder.mTvOriginalPrice.setVisibility(View.GONE);
                holder.mTvMoney.setText("¥" + mList.get(position).getmTvOriginalPrice());

                holder.mViews.setVisibility(View.GONE);
                holder.mTvDiscount.setVisibility(View.GONE);
            }
        }
        else {
            holder.mTvOriginalPrice.setVisibility(View.GONE);
            holder.mTvMoney.setText("¥" + mList.get(position).getmTvOriginalPrice());

            holder.mViews.setVisibility(View.GONE);
            holder.mTvDiscount.setVisibility(View.GONE);
        }

        // The listener is reset on every bind, so a recycled row opens the product now at this
        // position. The item is read from mList when tapped, so a replace before the tap changes
        // which product opens.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", mList.get(position).getmID());
                bundle.putString("from", "0");
                openActivity(mContext, GoodsDetailsActivity.class, bundle);

            }
        });
        return convertView;
    }

    public void setIsDiscount(String discount){
        is_discount = discount;
    }

    /**
     * Only the photo, text, price and mViews fields are written in getView; the quantity controls
     * are bound but not set here.
     */
    static class ViewHolder {
        @BindView(R.id.img_commodity_photo)ImageView mImgCommodityPhoto;
        @BindView(R.id.tv_commodity_title)TextView mTvCommodityTitle;
        @BindView(R.id.tv_commodity_introduce)TextView mTvCommodityIntroduce;
        @BindView(R.id.tv_Sale_num)TextView mTvSaleNum;
        @BindView(R.id.tv_Stock_num)TextView mTvStockNum;
        @BindView(R.id.tv_money)TextView mTvMoney;
        @BindView(R.id.tv_discount)TextView mTvDiscount;
        @BindView(R.id.tv_Original_price)TextView mTvOriginalPrice;
        @BindView(R.id.img_num_reduce)ImageView mImgNumReduce;
        @BindView(R.id.tv_purchase_num)TextView mTvPurchaseNum;
        @BindView(R.id.img_num_plus)ImageView mImgNumPlus;
        @BindView(R.id.views)View mViews;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
