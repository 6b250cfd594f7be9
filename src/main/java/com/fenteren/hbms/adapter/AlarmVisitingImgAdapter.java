/*
 * Shows a visit's image URLs in a RecyclerView, optionally preceded by a tile for adding a new
 * image. The isNeedAction flag, fixed at construction, switches three things together: whether
 * position 0 is the add tile, whether adapter positions are shifted by one before indexing imgs,
 * and whether each image shows a delete control. Taps on the add tile and on delete are forwarded
 * to the hosting AlarmDisposedDetailActivity, while tapping an image opens it full screen.
 */
package com.fenteren.hbms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenteren.hbms.R;
import com.fenteren.hbms.databinding.ItemAlarmVisitingAddBinding;
import com.fenteren.hbms.databinding.ItemAlarmVisitingImgBinding;
import com.fenteren.hbms.ui.activity.AlarmDisposedDetailActivity;
import com.fenteren.hbms.ui.activity.FullScreenCheckImgActivity;
import com.fenteren.libcore.utils.MLog;
import com.fenteren.libcore.widget.AntiFastClickListener;
import com.fenteren.libcore.widget.recyclerview.RecyclerViewAdapter;

import java.util.List;

public class AlarmVisitingImgAdapter extends RecyclerViewAdapter<String, AlarmVisitingImgAdapter.VisitingHolder> {

    /**
     * Images are read from this list, not from the inherited data list. The field holds the
     * caller's own list reference, so changes made through getImgs or by the caller appear on the
     * next bind after a notify.
     */
    private List<String> imgs;

    private final int TYPE_ADD = 1;
    private final int TYPE_IMG = 2;

    private boolean isNeedAction;

    public AlarmVisitingImgAdapter(Context context, List<String> imgs, boolean isNeedAction) {
        super(context);
        this.imgs = imgs;
        this.isNeedAction = isNeedAction;
    }

    public List<String> getImgs() {
        return imgs;
    }

    @NonNull
    @Override
    public VisitingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            return new AddImgHolder(inflater.inflate(R.layout.item_alarm_visiting_add, parent, false));
        } else {
            return new VisitingImgHolder(inflater.inflate(R.layout.item_alarm_visiting_img, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (!isNeedAction) {
            return TYPE_IMG;
        } else {
            // With actions on, only position 0 is the add tile; every later position is an image.
            return position == 0 ? TYPE_ADD : TYPE_IMG;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VisitingHolder holder, int position) {
        // Turns the adapter position into an imgs index when the add tile occupies slot 0. With
        // three images and actions on, adapter position 2 binds imgs index 1, and the add tile
        // itself receives -1, which its bind ignores.
        holder.bind(isNeedAction ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so in that case not even the add tile is shown.
        if (imgs == null) {
            return 0;
        }
        // Adds one slot for the add tile: three images with actions on give a count of four.
        return isNeedAction ? imgs.size() + 1 : imgs.size();
    }

    public abstract class VisitingHolder extends RecyclerView.ViewHolder {

        public VisitingHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);

    }

    public class AddImgHolder extends VisitingHolder {

        private final ItemAlarmVisitingAddBinding binding;

        public AddImgHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bind(int position) {
            // The cast requires the adapter's context to be AlarmDisposedDetailActivity; any other
            // context throws ClassCastException when the tile is tapped.
            binding.getRoot().setOnClickListener((AntiFastClickListener) v -> ((AlarmDisposedDetailActivity) mContext).requestImg());
        }
    }

    public class VisitingImgHolder extends VisitingHolder {

        private final ItemAlarmVisitingImgBinding binding;

        public VisitingImgHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bind(int position) {
            MLog.i("lip-----" + imgs.get(position));
            // Loads the URL as a bitmap with corners rounded by 10 pixels, showing the default
            // image while loading and the error image if loading fails.
            Glide.with(binding.ivImg.getContext())
                    .asBitmap()
                    .transform(new RoundedCorners(10))
                    .load(imgs.get(position))
                    .placeholder(R.mipmap.ic_glide_default)
                    .error(R.mipmap.ic_glide_error)
                    .into(binding.ivImg);

            binding.ivImg.setOnClickListener((AntiFastClickListener) v -> {
                FullScreenCheckImgActivity.newInstance(binding.ivImg.getContext(), imgs.get(position));
            });

            if (isNeedAction) {
                binding.ctlDeleteContain.setVisibility(View.VISIBLE);
                // The listener captures the imgs index computed at bind time, and the activity is
                // told which image to delete by that index.
                binding.ctlDeleteContain.setOnClickListener((AntiFastClickListener) v -> {
                    ((AlarmDisposedDetailActivity) mContext).deleteUploadedImg(position);
                });
            } else {
                // Read-only mode hides the delete control; VISIBLE is set explicitly in the other
                // branch because holders are recycled.
                binding.ctlDeleteContain.setVisibility(View.GONE);
            }
        }
    }
}
