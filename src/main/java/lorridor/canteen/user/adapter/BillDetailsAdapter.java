/*
 * Fills rows of one shared layout from a list of OrderEneity in two ways, chosen by a type fixed
 * at construction. Type 0, a bill, shows five fields with a signed amount. Type 1, a payment,
 * hides most fields and fills only two. Rows are reused through a ViewHolder stored in each view's
 * tag.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.OrderEneity;

/**
 * 账单明细，支付
 */

public class BillDetailsAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list. The caller's later changes
     * show once notifyDataSetChanged is called.
     */
    private List<OrderEneity> mList = new ArrayList<>();
    private Context mContext;
    /**
     * 0 selects the bill layout, 1 the payment layout. Any other value leaves row text as the
     * layout or a reused row had it.
     */
    private int mType = 0;

    public BillDetailsAdapter(List list, int type, Context context) {
        mList = list;
        mType = type;
        mContext = context;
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
        // A row is inflated only when no recycled view is offered. Its holder rides in the tag, so
        // reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_bill_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderEneity orderEneity = mList.get(position);
        switch (mType) {
            case 0: // 账单
                // Visibility is set on every bind rather than left to the layout's defaults.
                holder.tvPayWay.setVisibility(View.VISIBLE);
                holder.tvMoney.setVisibility(View.VISIBLE);
                holder.tvTimes.setVisibility(View.VISIBLE);

                // The views are reused for other meanings: tvGoodsType shows the order number and
                // tvPayWay shows the order time.
                holder.tvGoodsType.setText(orderEneity.getOrder_sn());
                holder.tvPayWay.setText(orderEneity.getOrder_time());
                // An id of "1" marks money going out: an amount of "12.50" shows as "-12.50", and
                // any other id shows "+12.50".
                if (orderEneity.getId().equals("1")) {
                    holder.tvMoney.setText("-" + orderEneity.getOrder_name());
                } else {
                    holder.tvMoney.setText("+" + orderEneity.getOrder_name());
                }
                holder.tvTime.setText(orderEneity.getOrder_status());
                holder.tvTimes.setText(orderEneity.getOrder_addrss());
                break;
            case 1: // 支付
                holder.tvPayWay.setVisibility(View.GONE);
                // INVISIBLE keeps the money view's space in the row, while GONE collapses the
                // other two.
                holder.tvMoney.setVisibility(View.INVISIBLE);
                holder.tvTimes.setVisibility(View.GONE);

                holder.tvGoodsType.setText(orderEneity.getOrder_sn());
                holder.tvTime.setText(orderEneity.getOrder_status());
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 通用ListView视图解析器
     */
    static class ViewHolder {
        @BindView(R.id.tv_goods_type)
        TextView tvGoodsType;
        @BindView(R.id.tv_pay_way)
        TextView tvPayWay;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_times)
        TextView tvTimes;

        /**
         * Binds the four text views once, when the row is inflated.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
