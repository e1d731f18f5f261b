/*
 * Backs the meal list on the ordering page: replace() loads entries, mIsclick() moves the
 * highlight, and getView draws each entry's icon, name and count badge. The selected row gets a
 * white background and a green name, and the others get a transparent background and a black name.
 * The adapter keeps its own list, which starts empty.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.orderEntity;

/**
 * 点餐页左侧餐别列表（早餐、午餐、晚餐、夜宵），选中的餐别高亮，角标显示该餐别已选份数
 */
public class orderLeftAdapter extends MyBaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<orderEntity> mList = new ArrayList<>();
    // 选中的位置
    private int mClickPosition = 0;

    public orderLeftAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 刷新
     */
    public void replace(List<orderEntity> itemList) {
        // itemList must not be null. Its entries are copied into the adapter's own list.
        mList.clear();
        if (itemList.size() > 0) {
            mList.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中的位置
     */
    public void mIsclick(int position) {
        // Notifies the list as well, so the highlight moves at once.
        mClickPosition = position;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_left, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        orderEntity entity = mList.get(position);
        // getmImg is used as a drawable resource id.
        holder.mImg.setImageResource(entity.getmImg());
        holder.mTvName.setText(entity.getName());
        // The badge shows only for counts above 0. Zero or a negative count hides it, so a
        // recycled row never keeps an old number.
        if (entity.getmCountNum() > 0) {
            holder.mTvNum.setVisibility(View.VISIBLE);
            holder.mTvNum.setText(String.valueOf(entity.getmCountNum()));
        } else {
            holder.mTvNum.setVisibility(View.GONE);
        }
        // Both branches set the background and the text color, because a recycled row keeps
        // whatever its last position set.
        if (position == mClickPosition) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.login_btn_green));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.order_black));
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView mImg;//餐别图标
        TextView mTvName;//餐别名称
        TextView mTvNum;//已选份数

        ViewHolder(View view) {
            mImg = (ImageView) view.findViewById(R.id.img_meal);
            mTvName = (TextView) view.findViewById(R.id.tv_meal_name);
            mTvNum = (TextView) view.findViewById(R.id.tv_meal_num);
        }
    }
}
