/*
 * Lists product categories by name in item_textview rows. The row whose index equals the selection
 * gets a bordered background and all other rows a transparent one. The list is held by reference
 * and must not be null.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.ProductType;

/**
 * 左侧商品分类列表，选中的分类高亮
 */
public class TypeSuperAdapter extends MyBaseAdapter {
    private Context mContext;
    private List<ProductType> mList;
    private LayoutInflater mInflater;
    // 选中的分类
    private int mSelection = 0;

    public TypeSuperAdapter(Context context, List<ProductType> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index; rows repaint on the next getView pass, such as after
     * notifyDataSetChanged.
     */
    public void setSelection(int position) {
        mSelection = position;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_textview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvName.setText(mList.get(position).getType());
        holder.mImg.setVisibility(View.GONE);
        // The else branch resets the background, since a recycled row may still carry the
        // highlight from another position.
        if (position == mSelection) {
            convertView.setBackgroundResource(R.drawable.rec_red_left_stroke_shape);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView mTvName;
        ImageView mImg;

        ViewHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_name);
            mImg = (ImageView) view.findViewById(R.id.img);
        }
    }
}
