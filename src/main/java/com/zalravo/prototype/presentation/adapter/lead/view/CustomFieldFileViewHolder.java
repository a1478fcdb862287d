package com.zalravo.prototype.presentation.adapter.lead.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * File field row: the field's name, the name of its file (the "file_name" entry of the first
 * value), an error line for a failed field, and a more button that is shown only where the field
 * can be edited. The download progress stays hidden until a download runs.
 */
public class CustomFieldFileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.field_caption)
    public TextView fieldCaption;

    @BindView(R.id.file_name)
    public TextView fileName;

    @BindView(R.id.error)
    public TextView error;

    @BindView(R.id.more_file_btn)
    public ImageView moreFileBtn;

    @BindView(R.id.download_progress)
    public ProgressBar downloadProgress;

    private final boolean editable;
    private final boolean showCaption;

    public CustomFieldFileViewHolder(View itemView, boolean editable, boolean showCaption) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.editable = editable;
        this.showCaption = showCaption;
    }

    public void bind(BaseCustomFieldModel model) {
        fieldCaption.setVisibility(showCaption ? View.VISIBLE : View.GONE);
        fieldCaption.setText(model.getName());

        String name = null;
        List<BaseCustomFieldValueModel> values = model.getBaseCustomFieldValueModels();
        if (values != null && !values.isEmpty()) {
            Map<String, String> valueMap = values.get(0).getValues();
            if (valueMap != null) {
                name = valueMap.get("file_name");
            }
        }
        fileName.setText(TextUtils.isEmpty(name) ? "" : name);

        error.setVisibility(model.isFailed() ? View.VISIBLE : View.GONE);
        moreFileBtn.setVisibility(editable ? View.VISIBLE : View.GONE);
        downloadProgress.setVisibility(View.GONE);
    }
}
