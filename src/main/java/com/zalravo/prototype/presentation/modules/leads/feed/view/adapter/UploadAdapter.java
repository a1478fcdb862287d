/*
 * RecyclerView adapter that lists upload choices, with one row each for a picture, a camera photo
 * and a file. The constructor builds the three action models in that order, with localized titles,
 * and keeps the FeedListener it is given. Each row is inflated from upload_item, shows its model's
 * title, and on a tap passes that model to the listener. There is only one view type, so each
 * holder is an UploadViewHolder.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholders.BaseViewHolder;
import app.feed.FeedListener;
import app.upload.UploadActionModel;
import app.chat.icons.ResourceUtils;

import butterknife.BindView;

import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class UploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_item, parent, false);
        return new UploadViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // This is 3 after construction, but items is public, so the count follows any list
        // assigned to it later.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates UploadViewHolder instances.
        final UploadViewHolder viewHolder = (UploadViewHolder) holder;
        viewHolder.bind(items.get(position), itemClickListener);
    }

    public List<UploadActionModel> items;

    public FeedListener itemClickListener;

    public UploadAdapter(FeedListener feedListener) {
        this.itemClickListener = feedListener;

        items = new ArrayList<>();
        // The order of these add calls is the display order; the first argument is the key the
        // listener receives inside the model.
        items.add(new UploadActionModel("picture", ResourceUtils.getString(R.string.photo)));
        items.add(new UploadActionModel("camera_picture", ResourceUtils.getString(R.string.take_photo)));
        items.add(new UploadActionModel("file", ResourceUtils.getString(R.string.file)));
    }

    public static class UploadViewHolder extends BaseViewHolder {

        @BindView(R.id.text)
        public TextView tvName;

        public UploadViewHolder(View view) {
            super(view);
        }

        public void bind(UploadActionModel uploadActionModel, FeedListener itemClickListener) {
            tvName.setText(uploadActionModel.getTitle());

            // Each bind replaces the click listener left from the holder's previous position, so a
            // recycled row reports its current model.
            itemView.setOnClickListener(v -> itemClickListener.onFeedEvent(uploadActionModel));
        }
    }
}
