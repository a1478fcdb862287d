/*
 * Edit form for a contact or company, driven by ContactEditPresenter. onCreate attaches the view
 * and asks the presenter to load the entity named by the intent extras. The presenter answers
 * through showData, setData or showPrefilledContent, and each of these rebuilds the form. save
 * writes the fields back into that same model before handing it to saveContact, and loading,
 * errors and closing also come back from the presenter through the view methods.
 */
package com.zalravo.prototype.presentation.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.chat.icons.AccountCurrentHelper;
import app.contactview.ContactEditView;
import app.ui.base.BaseActivity2;

import caltarex.contact.edit.ContactEditPresenter;
import caltarex.di.AppComponent;

import com.obviren.mobile.R;
import com.zalravo.prototype.presentation.models.contact.FullContactModelEditable;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;

/**
 * The contact and company form (the extras name the entity: id, type, attach_type,
 * linked_leads_ids): the name and one value of each custom field; Save hands the entity to
 * ContactEditPresenter, which closes the form once it is saved.
 */
public class ContactEditActivity extends BaseActivity2 implements ContactEditView {

    /**
     * Filled through appComponent.injectContactEditActivity, not created by this class.
     */
    public ContactEditPresenter presenter;

    private EditText nameView;
    private LinearLayout fieldsView;
    private View progressView;
    private FullContactModelEditable editableModel;

    @Override
    public void injectDependencies(AppComponent appComponent) {
        appComponent.injectContactEditActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        nameView = findViewById(R.id.contact_edit_name);
        fieldsView = findViewById(R.id.contact_edit_fields);
        progressView = findViewById(R.id.contact_edit_progress);
        findViewById(R.id.contact_edit_save).setOnClickListener(v -> save());
        presenter.attachView(this);
        // Missing extras are replaced by an empty Bundle, so readArguments always receives a
        // non-null bundle.
        presenter.loadEditableModel(presenter.readArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle()));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        presenter.detachView();
        super.onDestroy();
    }

    private void save() {
        // A tap on Save before the first showData has no model to write into, so it is ignored.
        if (editableModel == null) {
            return;
        }
        editableModel.setName(nameView.getText().toString().trim());
        for (int i = 0; i < fieldsView.getChildCount(); i++) {
            // Each child is an EditText that showData created for one field and tagged with it;
            // the casts rely on showData being the only code that adds children here.
            EditText fieldView = (EditText) fieldsView.getChildAt(i);
            BaseCustomFieldModel field = (BaseCustomFieldModel) fieldView.getTag();
            String value = fieldView.getText().toString().trim();
            // A field with no value yet gets one new value carrying its code, but only when
            // something was typed; an empty input on such a field adds nothing. For example,
            // typing "42" into a blank field adds one value with that field's code and "42".
            if (field.getBaseCustomFieldValueModels().isEmpty() && !TextUtils.isEmpty(value)) {
                BaseCustomFieldValueModel newValue = new BaseCustomFieldValueModel();
                newValue.setCode(field.getCode());
                field.getBaseCustomFieldValueModels().add(newValue);
            }
            // Only the first value is edited. A value the user cleared in the form becomes the
            // empty string rather than being removed.
            if (!field.getBaseCustomFieldValueModels().isEmpty()) {
                field.getBaseCustomFieldValueModels().get(0).setValue(value);
            }
        }
        presenter.saveContact(editableModel);
    }

    @Override
    public void showData(AccountCurrentHelper session, FullContactModelEditable editableModel) {
        this.editableModel = editableModel;
        nameView.setText(editableModel.getName());
        fieldsView.removeAllViews();
        for (BaseCustomFieldModel field : editableModel.getCustomFields().values()) {
            // A null value list is replaced with an empty one, so save can call isEmpty and add on
            // it.
            if (field.getBaseCustomFieldValueModels() == null) {
                field.setBaseCustomFieldValueModels(new java.util.ArrayList<>());
            }
            EditText fieldView = new EditText(this);
            fieldView.setHint(field.getName());
            fieldView.setTag(field);
            // Only the first value of a multi-valued field is shown and editable.
            fieldView.setText(field.getBaseCustomFieldValueModels().isEmpty() ? "" : field.getBaseCustomFieldValueModels().get(0).getValue());
            fieldsView.addView(fieldView);
        }
    }

    @Override
    public void closeEditor(FullContactModelEditable model, boolean hasRights) {
        finish();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        hideLoading();
    }

    @Override
    public void showPrefilledContent(FullContactModelEditable data) {
        showData(null, data);
    }

    @Override
    public void setData(FullContactModelEditable data) {
        showData(null, data);
    }

    @Override
    public void showError(ErrorType error) {
        hideLoading();
        // Falls back to the general error text when the error carries no message of its own.
        showToastString(error.getError() != null ? error.getError() : getString(R.string.error_general_description));
    }

    @Override
    public void showToastString(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
