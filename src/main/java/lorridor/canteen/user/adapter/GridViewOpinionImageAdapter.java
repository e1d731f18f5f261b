package lorridor.canteen.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import lorridor.canteen.user.R;
import lorridor.canteen.user.eneity.PicEntity;
import lorridor.canteen.user.view.SmartImageView;

/**
 * 意见反馈已选图片的九宫格，每张图右上角可删除
 */
public class GridViewOpinionImageAdapter extends MyBaseAdapter {
    private List<PicEntity> mList;
    private LayoutInflater mInflater;
    private OnDeletePicListener mOnDeletePicListener;

    public GridViewOpinionImageAdapter(Context context, List<PicEntity> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnDeletePicListener(OnDeletePicListener listener) {
        mOnDeletePicListener = listener;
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
            convertView = mInflater.inflate(R.layout.item_grid_opinion_image, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mImgOpinion.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.mImgOpinion.setRatio(1f);
        holder.mImgOpinion.setImageBitmap(mList.get(position).getBitmap());
        holder.mImgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeletePicListener != null) {
                    mOnDeletePicListener.delete(position);
                }
            }
        });
        return convertView;
    }

    public interface OnDeletePicListener {
        void delete(int position);
    }

    private static class ViewHolder {
        SmartImageView mImgOpinion;//图片
        ImageView mImgDelete;//删除

        ViewHolder(View view) {
            mImgOpinion = (SmartImageView) view.findViewById(R.id.img_opinion);
            mImgDelete = (ImageView) view.findViewById(R.id.img_delete);
        }
    }
}
