package com.zalravo.prototype.presentation.adapter.lead.edit.vh;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.modules.catalogs.card.model.CatalogListElementEditModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.obviren.mobile.R;

/**
 * Title row of an edit screen: one name field, at most maxLength characters long, whose text goes
 * straight into the bound model. The last name field and its divider belong to contacts and stay
 * hidden here.
 */
public class EditTitleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    public EditText title;

    @BindView(R.id.contact_last_name)
    public EditText tvLastName;

    @BindView(R.id.contact_text_hint)
    public TextView textHint;

    @BindView(R.id.name_divider)
    public View nameDivider;

    private CatalogListElementEditModel model;

    public EditTitleViewHolder(View itemView, int maxLength) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        tvLastName.setVisibility(View.GONE);
        nameDivider.setVisibility(View.GONE);
        title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null while bind sets the text, so the model is not written back to itself.
                if (model != null) {
                    model.setName(s.toString());
                }
            }
        });
    }

    public void bind(CatalogListElementEditModel model, String hint) {
        this.model = null;
        title.setText(model.getName());
        title.setHint(hint);
        textHint.setText(hint);
        this.model = model;
    }
}
