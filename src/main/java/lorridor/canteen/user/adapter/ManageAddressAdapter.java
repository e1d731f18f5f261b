/*
 * Shows a list of saved addresses in an AdapterView. `replace` loads the rows, and `getView`
 * reuses row views through a ViewHolder kept in the view's tag. Each row gets name, phone, and
 * address joined with district. When `mType` is "1", the row's action layout is hidden and a
 * default row gets a coloured prefix label; otherwise the action layout is shown. Clicks on the
 * set-address and delete views go to the registered listener with the position and a "0" or "1"
 * code. The edit view starts AddNewAddressActivity with the row's fields in a Bundle.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.activity.AddNewAddressActivity;
import lorridor.canteen.user.eneity.setOftenCenteenEntity;

public class ManageAddressAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter: `replace` copies entries in, so later changes to the caller's list are
     * not seen until `replace` is called again.
     */
    private List<setOftenCenteenEntity> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Compared with "1" through `equals` in `getView`, so the type given to the constructor must
     * not be null.
     */
    private String mType = "";
    /**
     * Overwritten for every default row when `mType` is "1"; it is not row state.
     */
    SpannableString mSpanString;
    ForegroundColorSpan mSpan;
    private String mTypes = "";
    private int mPosition;

    public ManageAddressAdapter(Context context, String type) {
        this.mContext = context;
        this.mType = type;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Clears first, so an empty list leaves the adapter empty; a null list throws at `size()`.
     * `notifyDataSetChanged` makes the list rebind its rows.
     */
    public void replace(List<setOftenCenteenEntity> typeItem) {
        mList.clear();
        if (typeItem.size() > 0) {
            mList.addAll(typeItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the adapter and refreshes the list.
     */
    public void remove() {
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
        // The id is just the position, so ids change when rows are replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hodler;
        // A row view is inflated only when no recycled view is offered. The holder is stored in
        // the tag so recycled views skip the id lookups.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_manage_address, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        hodler.mTvUserName.setText(mList.get(position).getmTitle());
        hodler.mTvUserPhone.setText(mList.get(position).getmSetOften());
        // Mode "1": the row's action layout is hidden, and a default row's detail text starts with
        // a green label.
        if (mType.equals("1")) {
            hodler.mRllayoutAddress.setVisibility(View.GONE);
            // Text is reset to empty first because a recycled view still holds the previous row's
            // text; `append` then adds the coloured label followed by address plus district.
            if (mList.get(position).getmIsDefault().equals("1")) {
                hodler.mTvAddressDetail.setText("");
                String data = "[默认地址]";
                mSpanString = new SpannableString(data);
                mSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.login_btn_green));
                // The span covers the whole label, and EXCLUSIVE_EXCLUSIVE keeps text appended
                // after it uncoloured.
                mSpanString.setSpan(mSpan, 0, data.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hodler.mTvAddressDetail.append(mSpanString);
                hodler.mTvAddressDetail.append(mList.get(position).getmAddreaa() + mList.get(position).getDistrict());
            } else {
                hodler.mTvAddressDetail.setText(mList.get(position).getmAddreaa() + mList.get(position).getDistrict());
            }
            hodler.mView.setVisibility(View.GONE);
            hodler.mLlayoutAddressDetail.setPadding(0, 0, 0, 40);
        } else {
            hodler.mRllayoutAddress.setVisibility(View.VISIBLE);
            hodler.mTvAddressDetail.setText(mList.get(position).getmAddreaa() + mList.get(position).getDistrict());
        }
        // Listeners are set again on every bind so each captures this call's position; a recycled
        // view would otherwise report its old row.
        hodler.mTvSetAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnManageAddressClickListener != null) {
                    // "0" is sent from the set-address view and "1" from the delete view; nothing
                    // happens when no listener is set.
                    OnManageAddressClickListener.onItemClick(position, "0");
                }
            }
        });
        hodler.mTvAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OnManageAddressClickListener != null) {
                    OnManageAddressClickListener.onItemClick(position, "1");
                }
            }
        });
        // The default row gets the checked icon and a disabled set-address view, so it cannot be
        // chosen again. Other rows get the unchecked icon and are re-enabled, which is needed
        // because a recycled view may arrive disabled.
        if (mList.get(position).getmIsDefault().equals("1")) {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.checked_radio);
            // `setCompoundDrawables` draws using the drawable's own bounds, so without `setBounds`
            // the icon would have zero size.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            hodler.mTvSetAddress.setCompoundDrawables(nav_up, null, null, null);
            hodler.mTvSetAddress.setEnabled(false);
            hodler.mTvSetAddress.setFocusable(false);
        } else {
            Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.uncheck_radio);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            hodler.mTvSetAddress.setCompoundDrawables(nav_up, null, null, null);
            hodler.mTvSetAddress.setEnabled(true);
            hodler.mTvSetAddress.setFocusable(true);
        }
        hodler.mTvAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes every field of the row, including the three region ids, plus fixed "type"
                // and "mtype" values of "0".
                Intent intent = new Intent(mContext, AddNewAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mList.get(position).getmId());
                bundle.putString("name", mList.get(position).getmTitle());
                bundle.putString("phone", mList.get(position).getmSetOften());
                bundle.putString("address", mList.get(position).getmAddreaa());
                bundle.putString("district", mList.get(position).getDistrict());
                bundle.putString("isdefault", mList.get(position).getmIsDefault());
                bundle.putString("type", "0");
                bundle.putString("mtype", "0");
                bundle.putString("cityid",mList.get(position).getCity_id());
                bundle.putString("districtid",mList.get(position).getDistrict_id());
                bundle.putString("provinceid",mList.get(position).getProvince_id());

                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Each instance keeps its own listener.
     */
    public OnManageAddressClickListener OnManageAddressClickListener;

    /**
     * Passing null removes the listener; set-address and delete clicks are then ignored because of
     * the null checks in `getView`.
     */
    public void setOnManageAddressClickListener(OnManageAddressClickListener onManageAddressClickListener) {
        this.OnManageAddressClickListener = onManageAddressClickListener;
    }

    /**
     * Receives the clicked row position and the "0" or "1" code set in `getView`.
     */
    public interface OnManageAddressClickListener {
        void onItemClick(int position, String type);
    }

    /**
     * The constructor fills the annotated fields from the row view through ButterKnife, so the ids
     * must exist in `item_manage_address`.
     */
    static class ViewHolder {
        @BindView(R.id.tv_user_name)
        TextView mTvUserName;
        @BindView(R.id.tv_user_phone)
        TextView mTvUserPhone;
        @BindView(R.id.tv_set_address)
        TextView mTvSetAddress;
        @BindView(R.id.tv_address_edit)
        TextView mTvAddressEdit;
        @BindView(R.id.tv_address_delete)
        TextView mTvAddressDelete;
        @BindView(R.id.tv_address_detail)
        TextView mTvAddressDetail;
        @BindView(R.id.rllayout_address)
        RelativeLayout mRllayoutAddress;
        @BindView(R.id.view)
        View mView;
        @BindView(R.id.llayout_address_detail)
        LinearLayout mLlayoutAddressDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stores the position and type, then asks the list to rebind all rows.
     */
    public void mIsClick(int position, String type) {
        this.mPosition = position;
        this.mTypes = type;
        notifyDataSetChanged();
    }
}
