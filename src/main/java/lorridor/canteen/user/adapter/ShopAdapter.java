/*
 * Lists shop products, each with a name, a purchase count and add and reduce buttons that change
 * the count stored in the product itself. Each tap updates the product in place, refreshes the
 * row's count text and reports to the ShopToDetailListener: onUpdateDetailList with "1" for an
 * add, "2" for a decrease, or onRemovePriduct when a decrease reaches zero. The product list is
 * the caller's own object, so remove empties it for the caller too and then redraws. Rows are
 * recycled through a ViewHolder kept in the view's tag.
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

import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.ShopProductEntity;
import lorridor.canteen.user.interfaces.ShopToDetailListener;

public class ShopAdapter extends BaseAdapter {
    private ShopToDetailListener shopToDetailListener;
    private LayoutInflater mInflater;
    private List<ShopProductEntity> shopProducts;
    private Context mContext;

    public void setShopToDetailListener(ShopToDetailListener callBackListener) {
        shopToDetailListener = callBackListener;
    }

    public ShopAdapter(Context context, List<ShopProductEntity> shopProducts) {
        mContext = context;
        this.shopProducts = shopProducts;
        mInflater = LayoutInflater.from(context);
    }

    public void remove() {
        shopProducts.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shopProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return shopProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a slot rather than a product.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_commodity_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvCommodityName.setText(shopProducts.get(position).getGoods());
        // Prefixing an empty string turns the int into text; passing the int straight to setText
        // would make it look up a string resource with that id.
        viewHolder.tvCommodityNum.setText("" + shopProducts.get(position).getBuyNumber());
        viewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler uses the position captured at bind time and this row's holder;
                // rebinding a recycled row replaces both listeners. Adding has no upper bound, for
                // example 3 becomes 4 and the listener gets "1".
                int num = shopProducts.get(position).getBuyNumber();
                num++;
                shopProducts.get(position).setBuyNumber(num);
                viewHolder.tvCommodityNum.setText("" + shopProducts.get(position).getBuyNumber());
                if (shopToDetailListener != null)
                    shopToDetailListener.onUpdateDetailList(shopProducts.get(position), "1");
            }
        });

        viewHolder.imgReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = shopProducts.get(position).getBuyNumber();
                // A count already at zero is left alone, so it never goes below zero. For example,
                // 2 becomes 1, the text shows 1 and the listener gets "2"; 1 becomes 0, the
                // product is stored with 0 and onRemovePriduct is called, with the text left as
                // is.
                if (num > 0) {
                    --num;
                    if (num == 0) {
                        shopProducts.get(position).setBuyNumber(num);
                        if (shopToDetailListener != null)
                            shopToDetailListener.onRemovePriduct(shopProducts.get(position));
                    } else {
                        shopProducts.get(position).setBuyNumber(num);
                        viewHolder.tvCommodityNum.setText("" + shopProducts.get(position).getBuyNumber());
                        if (shopToDetailListener != null)
                            shopToDetailListener.onUpdateDetailList(shopProducts.get(position), "2");
                    }
                }

            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_commodity_name)
        TextView tvCommodityName;
        @BindView(R.id.img_reduce)
        ImageView imgReduce;
        @BindView(R.id.tv_commodity_num)
        TextView tvCommodityNum;
        @BindView(R.id.img_add)
        ImageView imgAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
