/*
 * Feeds a grid of opinion photos from a list of imgentity records. replace or remove changes the
 * adapter's own list and then notifies the grid. getView builds a new square-cropped
 * SmartImageView for each cell and loads the photo into it with Picasso from Url.URL_IMAGE plus
 * the record's photo name.
 */
package lorridor.canteen.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.contants.Url;
import lorridor.canteen.user.eneity.imgentity;
import lorridor.canteen.user.view.SmartImageView;

public class GridViewOpinionAdapter extends BaseAdapter {
    private List<imgentity> mList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;


    public GridViewOpinionAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 刷新
     *
     * @param mTypeitem
     */
    public void replace(List<imgentity> mTypeitem) {
        // The adapter keeps its own list and copies the entries in, so later changes to the
        // caller's list don't show. A null argument throws NullPointerException at size(); an
        // empty list just leaves the grid empty.
        mList.clear();
        if (mTypeitem.size() > 0) {
            mList.addAll(mTypeitem);
        }
        notifyDataSetChanged();
    }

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is built for every cell, so a recycled cell never
        // shows an old photo.
        SmartImageView itemView = new SmartImageView(mContext);
        itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemView.setRatio(1f);
        // Null or empty photo names load nothing and leave the cell blank. A name like "a.jpg"
        // becomes URL_IMAGE + "a.jpg".
        if (mList.get(position).getmImgPhoto()!=null && mList.get(position).getmImgPhoto().length() > 0) {
            Picasso.with(mContext )
                    .load(Url.URL_IMAGE+mList.get(position).getmImgPhoto())
                    .into(itemView);
            // Logs the full URL for every photo it loads.
            Log.e("hhhhh",Url.URL_IMAGE+mList.get(position).getmImgPhoto());
        }

        return itemView;
    }

    /**
     * Holds the img_opinion binding for a layout that has that view; getView above builds its cell
     * directly.
     */
    static class ViewHolder {
        @BindView(R.id.img_opinion)SmartImageView mImgOpinion;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
