/*
 * Shows products grouped by type as a sectioned list. Each ProductType is one section: its header
 * shows getType and its rows are its getProduct list. Each row label carries a right-hand radio
 * icon that mirrors the product's getPrice value, where "1" means checked. Tapping the label flips
 * that value on the product object itself, swaps the icon and, if a listener was set through
 * setCallBackListener, reports the new value through updateProduct.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.ProductType;
import lorridor.canteen.user.eneity.ShopProductEntity;
import lorridor.canteen.user.interfaces.onCallBackListener;

public class GoodsAdapter extends SectionedBaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ProductType> mList = new ArrayList<>();
    private int tag;
    private List<Integer> list = new ArrayList<>();
    public GoodsAdapter(Context context,List<ProductType> mList) {
        this.mContext = context;
        // The caller's list is kept by reference, not copied, so changes the caller makes to it
        // show up on the next redraw.
        this.mList = mList;
        mInflater = LayoutInflater.from(context);
        checkedDrawable = context.getResources().getDrawable(R.mipmap.checked_radio);
        checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
        uncheckedDrawable = context.getResources().getDrawable(R.mipmap.uncheck_radio);
        // Both icons take their bounds from the checked icon's size, so the two share one box and
        // swapping them does not change the row's width.
        uncheckedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());


    }
    private Drawable checkedDrawable,uncheckedDrawable;

    private onCallBackListener callBackListener;

    public void setCallBackListener(onCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public Object getItem(int section, int position) {
        // Throws IndexOutOfBoundsException for a section or position outside the lists, as
        // List.get does.
        return mList.get(section).getProduct().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is the position inside its section, so ids repeat across sections: row 0 of
        // section 0 and row 0 of section 1 both return 0.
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

        // A fresh row is inflated on every call, so no state from a recycled row can carry over to
        // this one.
        convertView = mInflater.inflate(R.layout.item_goods, null);
        final ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
        final ShopProductEntity productEntity = mList.get(section).getProduct().get(position);
        viewHolder.tvAddDishes.setText(productEntity.getGoods());

        // Any value other than "1" (for example "0") shows the unchecked icon; a null value throws
        // NullPointerException here.
        if(productEntity.getPrice().equals("1")){
            viewHolder.tvAddDishes.setCompoundDrawables(null, null, checkedDrawable, null);
        }else {
            viewHolder.tvAddDishes.setCompoundDrawables(null, null, uncheckedDrawable, null);
        }
        viewHolder.tvAddDishes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time, not captured, so repeated taps alternate:
                // "1" becomes "0", then "1" again. Because the entity is changed in place, a later
                // getItemView for the same product draws the new state.
                if(productEntity.getPrice().equals("1")){
                    viewHolder.tvAddDishes.setCompoundDrawables(null, null, uncheckedDrawable, null);
                    productEntity.setPrice("0");
                    if (callBackListener != null) {
                        callBackListener.updateProduct(productEntity,"0");
                    }
                }
                else {
                    viewHolder.tvAddDishes.setCompoundDrawables(null, null, checkedDrawable, null);
                    productEntity.setPrice("1");
                    if (callBackListener != null) {

                        callBackListener.updateProduct(productEntity,"1");
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout;
        // A recycled header is reused as is; only its text is rewritten below.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.item_header_view, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        layout.setClickable(false);
        ((TextView) layout.findViewById(R.id.tv_type)).setText(mList.get(section).getType());
        return layout;
    }

    public void isSelect(int position) {
        // Only records the position; nothing else in this class reads tag.
        tag = position;
    }
    static class ViewHolder {
        @BindView(R.id.tv_add_dishes)TextView tvAddDishes;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolders {
        @BindView(R.id.tv_type)TextView tvType;
        ViewHolders(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
