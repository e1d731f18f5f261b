/*
 * Lists withdrawal records in item_list_bill_details rows, filling each row from the OrderEneity
 * getters. It also adds an account link that hands two of the record's fields to a
 * CheckAccountListenter. When the listener is null the link does nothing. The list is held by
 * reference and must not be null.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.OrderEneity;

/**
 * 提现明细。OrderEneity的字段依次为：记录id、状态、提现单号、金额、时间、账号名、账号、是否已提现
 */
public class WithdrawalsDetailsAdapter extends MyBaseAdapter {
    private List<OrderEneity> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private CheckAccountListenter mListener;

    public WithdrawalsDetailsAdapter(List<OrderEneity> list, Context context, CheckAccountListenter listener) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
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
            convertView = mInflater.inflate(R.layout.item_list_bill_details, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderEneity orderEneity = mList.get(position);
        // Each value goes through checkNull. The number label takes getOrder_time, the amount
        // after "¥" takes getOrder_name, and getOrder_status and getOrder_sn fill tvTime and
        // tvPayWay as they are.
        holder.tvGoodsType.setText("提现单号:" + checkNull(orderEneity.getOrder_time()));
        holder.tvMoney.setText("¥" + checkNull(orderEneity.getOrder_name()));
        holder.tvTime.setText(checkNull(orderEneity.getOrder_status()));
        holder.tvPayWay.setText(checkNull(orderEneity.getOrder_sn()));
        holder.tvTimes.setText("查看账号");
        // The link text and color are set again on each bind, so recycled rows look the same.
        holder.tvTimes.setTextColor(mContext.getResources().getColor(R.color.login_btn_green));
        // A new listener on each bind captures this row's record. The first argument is
        // getOrder_addrss and the second is getOrder_price, matching the name and account
        // parameters of checkAccount.
        holder.tvTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.checkAccount(orderEneity.getOrder_addrss(), orderEneity.getOrder_price());
                }
            }
        });
        return convertView;
    }

    /**
     * 查看提现账号
     */
    public interface CheckAccountListenter {
        /**
         * Called with the record's account name and account when the link is tapped; the receiver
         * decides how to show them.
         */
        void checkAccount(String name, String account);
    }

    private static class ViewHolder {
        TextView tvGoodsType;//提现单号
        TextView tvPayWay;//状态
        TextView tvMoney;//金额
        TextView tvTime;//时间
        TextView tvTimes;//查看账号

        ViewHolder(View view) {
            tvGoodsType = (TextView) view.findViewById(R.id.tv_goods_type);
            tvPayWay = (TextView) view.findViewById(R.id.tv_pay_way);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvTimes = (TextView) view.findViewById(R.id.tv_times);
        }
    }
}
