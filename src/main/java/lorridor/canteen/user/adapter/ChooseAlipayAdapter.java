package lorridor.canteen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;

/**
 * 选择支付宝账号：每行显示账号名和账号，点选后通知选中的账号
 */
public class ChooseAlipayAdapter extends MyBaseAdapter {
    private List<setOftenCenteenEntity> mList;
    private LayoutInflater mInflater;
    private SelectAccountListener mListener;
    // 选中的位置，-1表示没有选中
    private int mClickPosition = -1;

    public ChooseAlipayAdapter(List<setOftenCenteenEntity> list, Context context, SelectAccountListener listener) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    /**
     * 设置选中的位置
     */
    public void isClick(int position) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_alipay, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final setOftenCenteenEntity entity = mList.get(position);
        holder.mTvName.setText(checkNull(entity.getmTitle()));
        holder.mTvAccount.setText(checkNull(entity.getmSetOften()));
        if (position == mClickPosition) {
            holder.mImgSelect.setImageResource(R.mipmap.checked_radio);
        } else {
            holder.mImgSelect.setImageResource(R.mipmap.uncheck_radio);
        }
        holder.mImgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.select(entity.getmId(), position);
                }
            }
        });
        return convertView;
    }

    public interface SelectAccountListener {
        void select(String id, int position);
    }

    private static class ViewHolder {
        TextView mTvName;//账号名
        TextView mTvAccount;//账号
        ImageView mImgSelect;//选中

        ViewHolder(View view) {
            mTvName = (TextView) view.findViewById(R.id.tv_account_name);
            mTvAccount = (TextView) view.findViewById(R.id.tv_account_no);
            mImgSelect = (ImageView) view.findViewById(R.id.img_select);
        }
    }
}
