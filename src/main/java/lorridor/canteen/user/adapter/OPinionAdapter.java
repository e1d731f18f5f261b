/*
 * Backs a ListView of opinion entries: replace() swaps in a new list, getView binds each entry's
 * title and a reply-status label, and a tap on a row opens OPinionDetailActivity with the entry's
 * id. The adapter keeps its own list, so changes to the caller's list are not seen until replace()
 * is called again.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.OPinionDetailActivity;
import lorridor.canteen.user.eneity.OPinionEntity;

/**
 * 意见和建议列表，点击条目查看详情
 */
public class OPinionAdapter extends MyBaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Owned copy of the entries; it starts empty, so getCount is 0 before the first replace().
     */
    private List<OPinionEntity> mList = new ArrayList<>();

    public OPinionAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 刷新
     */
    public void replace(List<OPinionEntity> itemList) {
        // itemList must not be null, since size() is called on it; an empty list leaves the
        // adapter empty and still notifies the view.
        mList.clear();
        if (itemList.size() > 0) {
            mList.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    public void remove() {
        // Clears every entry, not one, and the list redraws empty.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a row is inflated and its ViewHolder stored as the tag only when
        // convertView is null; otherwise the stored holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_opinion, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OPinionEntity entity = mList.get(position);
        holder.mTvProblem.setText(checkNull(entity.getmTitle()));
        // status：1已回复，其他未回复
        if (entity.getNum() == 1) {
            // Both branches set text and color, because a recycled row may still show the other
            // status.
            holder.mTvStatus.setText("已回复");
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.login_btn_green));
        } else {
            holder.mTvStatus.setText("未回复");
            holder.mTvStatus.setTextColor(mContext.getResources().getColor(R.color.order_ordering_org));
        }
        // The listener is set on every bind, so a recycled row opens the entry now at this
        // position and not the one it showed before. The detail screen receives the entry under
        // the key "id".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", entity.getmId());
                openActivity(mContext, OPinionDetailActivity.class, bundle);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView mTvProblem;//问题
        TextView mTvStatus;//状态

        ViewHolder(View view) {
            mTvProblem = (TextView) view.findViewById(R.id.tv_opinion_problem);
            mTvStatus = (TextView) view.findViewById(R.id.tv_opinion_status);
        }
    }
}
