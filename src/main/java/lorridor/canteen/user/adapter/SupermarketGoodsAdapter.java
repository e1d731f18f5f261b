/*
 * Shows supermarket products as a sectioned list, with one section per ProductType in mList: the
 * header shows the type name and each row shows one of its products. A row shows picture, name,
 * sales, stock and price, plus a discounted price when the section's createtime is "1" and the
 * discount is non-zero. The plus and minus buttons change the product entity's buy number, report
 * the change through callBackListener with "1" or "2", and refresh typeSuperAdapter. On every
 * bind, quantities held in productList overwrite the row's quantity by matching id. Tapping the
 * row opens GoodsDetailsActivity.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.GoodsDetailsActivity;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.ProductType;
import lorridor.canteen.user.eneity.ShopProductEntity;
import lorridor.canteen.user.interfaces.onCallBackListener;
import lorridor.canteen.user.utils.StringUtils;
import lorridor.canteen.user.utils.ToastUtils;

/**
 * DES:  超市商品 列表
 */
public class SupermarketGoodsAdapter extends SectionedBaseAdapter {

    private Context mContext;
    /**
     * The sections of the list; row data comes from each section's getProduct() list, so section
     * and row positions must be valid indexes into these lists.
     */
    private List<ProductType> mList = new ArrayList<>();
    /**
     * Products already chosen elsewhere; rows copy their buy number from here by id, and the whole
     * list is passed on to the details screen.
     */
    private List<ShopProductEntity> productList = new ArrayList<>();
    private List<Integer> list = new ArrayList<>();
    /**
     * Another adapter that is notified after every quantity change and every row bind, so its
     * views follow the buy numbers set here.
     */
    private TypeSuperAdapter typeSuperAdapter;
    private LayoutInflater mInflater;
    private HolderClickListener mHolderClickListener;
    /**
     * Sent as the "type" extra when a row opens the details screen.
     */
    private String mType;
    private String is_discount;
    private onCallBackListener callBackListener;

    /**
     * The lists are kept as passed, not copied, so later changes the caller makes to them appear
     * on the next bind.
     */
    public SupermarketGoodsAdapter(Context mContext, List<ProductType> mList, TypeSuperAdapter typeSuperAdapter, List<ShopProductEntity> productList, String type) {
        this.mContext = mContext;
        this.mList = mList;
        this.typeSuperAdapter = typeSuperAdapter;
        this.productList = productList;
        this.mType = type;
        mInflater = LayoutInflater.from(mContext);
    }


    public void setCallBackListener(onCallBackListener callBackListener) {
        this.callBackListener = callBackListener;

    }

    public void SetOnSetHolderClickListener(HolderClickListener mHolderClickListener) {
        this.mHolderClickListener = mHolderClickListener;
    }


    @Override
    public Object getItem(int section, int position) {
        return mList.get(section).getProduct().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is only the position inside its section, so rows in different sections share ids.
        return position;
    }

    @Override
    public int getSectionCount() {
        return mList.size();
    }

    @Override
    public int getCountForSection(int section) {

        return mList.get(section).getProduct().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row view is inflated only when nothing can be reused; a recycled view carries its
        // ViewHolder in its tag, so views are looked up once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_super_goods, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopProductEntity productEntity = mList.get(section).getProduct().get(position);

        // The image URL is the base image URL followed by the product's picture path;
        // default_goods is shown while loading and when loading fails.
        Picasso.with(mContext)
                .load(Url.URL_IMAGE + productEntity.getPicture())
                .placeholder(R.mipmap.default_goods)
                .error(R.mipmap.default_goods)
                .into(holder.imgCommodityPhoto);

        holder.tvCommodityTitle.setText(productEntity.getGoods());
        holder.tvCommodityIntroduce.setText(productEntity.getAddress());
        holder.tvSaleNum.setText("累计销量" + productEntity.getSaleNumbers() + "份");
        holder.tvStockNum.setText("仅剩" + productEntity.getStock() + "份");

        // Only sections whose createtime equals "1" can show a discount; every other section shows
        // the plain price and hides the discount views.
        if (mList.get(section).getCreatetime().equals("1")) {
            // A discount given as the literal string "null", or one that formats to "0", counts as
            // no discount. Any other value that is not numeric makes parseDouble throw a
            // NumberFormatException.
            if (productEntity.getDiscount().equals("null") || StringUtils.decimalformat(Double.parseDouble(productEntity.getDiscount())).equals("0")) {
                holder.tvOriginalPrice.setVisibility(View.GONE);
                holder.tvDiscount.setVisibility(View.GONE);
                holder.mSuperView.setVisibility(View.GONE);
                holder.tvMoney.setText("¥" + productEntity.getPrice());
            } else {
                holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvDiscount.setVisibility(View.VISIBLE);
                holder.mSuperView.setVisibility(View.VISIBLE);
                holder.tvMoney.setText("¥" + productEntity.getMoney());
                holder.tvDiscount.setText(StringUtils.decimalformat(Double.parseDouble(productEntity.getDiscount())) + "折");
                holder.tvOriginalPrice.setText("¥" + productEntity.getPrice());

            }

        } else {
            holder.tvOriginalPrice.setVisibility(View.GONE);
            holder.tvDiscount.setVisibility(View.GONE);
            holder.mSuperView.setVisibility(View.GONE);
            holder.tvMoney.setText("¥" + productEntity.getPrice());
        }
        holder.tvPurchaseNum.setText(String.valueOf(productEntity.getBuyNumber()));
        holder.llayoutBuy.setVisibility(View.VISIBLE);

        list.add(position);
        // The plus button first reads stock as an integer. With stock "0" it shows a sold-out
        // toast and changes nothing. Otherwise it increments, and a result above stock only shows
        // the maximum-quantity toast: with stock "3" and buy number 3, num becomes 4, so the
        // quantity stays 3.
        holder.imgNumPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = productEntity.getBuyNumber();
                if (Integer.valueOf(productEntity.getStock()) == 0) {
                    ToastUtils.show(mContext, "手慢啦，已经被抢完啦");
                } else {
                    //+1
                    num++;

                    if (num > Integer.valueOf(productEntity.getStock())) {
                        ToastUtils.show(mContext, "已到最大购买数量");
                    } else {
                        if (num > 0) {
                            holder.tvPurchaseNum.setVisibility(View.VISIBLE);
                            holder.imgNumReduce.setVisibility(View.VISIBLE);
                        }
                        // The first increment only sets the show flag, but the check above has
                        // already made the quantity and minus views visible, because num is at
                        // least 1 here.
                        if (productEntity.ismIsShow()) {
                            holder.tvPurchaseNum.setVisibility(View.VISIBLE);
                            holder.imgNumReduce.setVisibility(View.VISIBLE);
                        } else {
                            productEntity.setmIsShow(true);
                        }
                        productEntity.setBuyNumber(num);
                        holder.tvPurchaseNum.setText(productEntity.getBuyNumber() + "");

                        if (callBackListener != null) {
                            // The price sent with the update is the row's displayed price minus
                            // the yen sign, so a discounted row reports its discounted amount:
                            // "¥12.5" becomes "12.5".
                            productEntity.setMoney(holder.tvMoney.getText().toString().replace("¥", ""));
                            callBackListener.updateProduct(productEntity, "1");
                        }

                        typeSuperAdapter.notifyDataSetChanged();
                    }
                }


            }
        });
        // The minus button only acts while the buy number is above 0. When it reaches 0 it clears
        // the show flag and hides the quantity and minus views. typeSuperAdapter is notified even
        // when nothing changed.
        holder.imgNumReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = productEntity.getBuyNumber();
                if (num > 0) {
                    num -= 1;
                    productEntity.setBuyNumber(num);
                    holder.tvPurchaseNum.setText(String.valueOf(productEntity.getBuyNumber()));
                    //-1
                    if (callBackListener != null) {
                        productEntity.setMoney(holder.tvMoney.getText().toString().replace("¥", ""));
                        callBackListener.updateProduct(productEntity, "2");
                    }
                    if (num < 1) {
                        productEntity.setmIsShow(false);
                        holder.tvPurchaseNum.setVisibility(View.GONE);
                        holder.imgNumReduce.setVisibility(View.GONE);
                    }
                }
                typeSuperAdapter.notifyDataSetChanged();
            }
        });

        // Every entry of productList with the same id overwrites the entity's buy number, so with
        // duplicates the last one wins. This replaces any quantity the entity held before this
        // bind.
        if (productList != null && productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                if (productEntity.getId().equals(productList.get(i).getId())) {
                    holder.tvPurchaseNum.setText(String.valueOf(productList.get(i).getBuyNumber()));
                    productEntity.setBuyNumber(productList.get(i).getBuyNumber());
                }
            }
        }

        if (productEntity.ismIsShow()) {
            holder.tvPurchaseNum.setVisibility(View.VISIBLE);
            holder.imgNumReduce.setVisibility(View.VISIBLE);
        } else {
            holder.tvPurchaseNum.setVisibility(View.GONE);
            holder.imgNumReduce.setVisibility(View.GONE);
        }

        // This check runs after the flag-based one and sets the same two views, so the buy number
        // alone decides their final visibility: below 1 hides them, otherwise they show.
        if (productEntity.getBuyNumber() < 1) {
            holder.tvPurchaseNum.setVisibility(View.GONE);
            holder.imgNumReduce.setVisibility(View.GONE);
        } else {
            holder.tvPurchaseNum.setVisibility(View.VISIBLE);
            holder.imgNumReduce.setVisibility(View.VISIBLE);
        }


        // Binding each row also refreshes typeSuperAdapter, so that adapter redraws as rows scroll
        // into view.
        typeSuperAdapter.notifyDataSetChanged();

        // The details screen receives the product id, "from" set to "1", the type, and
        // productList. The Serializable cast requires the list object passed to the constructor to
        // implement Serializable.
        holder.mFf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", productEntity.getId());
                bundle.putString("from", "1");
                bundle.putString("type", mType);
                bundle.putString("type", mType);
                bundle.putSerializable("productList", (Serializable) productList);

                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout = null;
        // A header view is inflated only when none is reused, and a reused one is assumed to be
        // the LinearLayout from item_header_view.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent
                    .getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(
                    R.layout.item_header_view, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        // Clickable is turned off on every header, whether new or reused, before its tv_type text
        // is set to the section's type name.
        layout.setClickable(false);
        ((TextView) layout.findViewById(R.id.tv_type)).setText(mList.get(section).getType());
        return layout;
    }

    /**
     * Holds one row's widgets; the constructor fills all of them through ButterKnife from the row
     * view, using the ids given in the annotations.
     */
    static class ViewHolder {
        @BindView(R.id.img_commodity_photo)
        ImageView imgCommodityPhoto;
        @BindView(R.id.tv_commodity_title)
        TextView tvCommodityTitle;
        @BindView(R.id.tv_commodity_introduce)
        TextView tvCommodityIntroduce;
        @BindView(R.id.tv_Sale_num)
        TextView tvSaleNum;
        @BindView(R.id.tv_order_Fabulous)
        TextView tvOrderFabulous;
        @BindView(R.id.tv_Stock_num)
        TextView tvStockNum;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.tv_Original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.img_num_reduce)
        ImageView imgNumReduce;
        @BindView(R.id.tv_purchase_num)
        TextView tvPurchaseNum;
        @BindView(R.id.img_num_plus)
        ImageView imgNumPlus;
        @BindView(R.id.llayout_buy)
        LinearLayout llayoutBuy;
        @BindView(R.id.super_view)
        View mSuperView;
        @BindView(R.id.ff)
        FrameLayout mFf;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface HolderClickListener {
        void onHolderClick(Drawable drawable, int[] location);
    }

}
