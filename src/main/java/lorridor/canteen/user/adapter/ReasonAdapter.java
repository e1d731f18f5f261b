/*
 * Shows refund reasons as plain text rows in the shared item_textview layout, with that layout's
 * image hidden. It keeps the list passed to its constructor, so changes to that list appear after
 * notifyDataSetChanged.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.ReasonEntity;

/**
 * 退款原因列表
 */
public class ReasonAdapter extends MyBaseAdapter {
    private List<ReasonEntity> mList;
    private LayoutInflater mInflater;

    public ReasonAdapter(List<ReasonEntity> list, Context context) {
        // The list is kept by reference, not copied. It must not be null, since getCount calls
        // size() on it.
        mList = list;
        mInflater = LayoutInflater.from(context);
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
        holder.mTvName.setText(mList.get(position).getName());
        // item_textview also holds an image. It is hidden on every bind, so recycled rows never
        // show it.
        holder.mImg.setVisibility(View.GONE);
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
