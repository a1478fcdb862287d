/*
 * Screen for choosing which contacts to import. It shows contact view models in a sectioned list
 * with sticky headers, with search, selection and a confirm button. Selection state lives in data,
 * and the adapter only mirrors it. Each change therefore updates data's selected list, the item's
 * selected flag, the adapter and the count label together. showEmptyContactsDialog and
 * showAddTagDialog open follow-up dialogs. The tag dialog pairs a parent tag input with a child
 * container listing existing tags. The chosen tags, plus a name from
 * DateUtils2.buildImportTagName, are stored in data before showImportDone is called.
 */
package com.zalravo.prototype.presentation.modules.sync.view;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.afollestad.materialdialogs.MaterialDialog;
import rx.android.schedulers.AndroidSchedulers;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import caltarex.zi0.e;

import app.adapter.SectionableItemsAdapter;
import caltarex.di.AppComponent;
import app.importcontacts.ImportContactsView;
import app.importview.ImportContactView;
import app.sync.SyncModule;
import app.search.SearchViewQueryOnSubscribe;
import app.tags.TagModelMapper;
import app.chat.icons.DateUtils2;
import app.chat.icons.DimensionUtils;
import app.chat.icons.KeyboardUtils;
import app.chat.icons.Logger;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;

import butterknife.BindView;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractSectionableItemViewModel;
import com.zalravo.prototype.presentation.core.view.activity.AbsLceActivity;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerItemViewModel;
import com.zalravo.prototype.presentation.modules.sync.model.ImportContactViewModel;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag;
import com.zalravo.prototype.presentation.view.customviews.tags.TagsContainerView;
import com.obviren.mobile.R;

import eu.davidea.fastscroller.FastScroller;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ImportContactActivity extends AbsLceActivity<ImportContactsView, ImportContactViewModel, ImportContactView, ImportContactViewModel> implements ImportContactView {

    /**
     * The fields below are filled by ImportContactActivity_ViewBinding from the IDs in these
     * annotations.
     */
    @BindView(R.id.contact_list) public RecyclerView contactList;
    @BindView(R.id.search) public SearchViewWithTag searchView;
    @BindView(R.id.tv_selected_contacts_count) public TextView tvSelectedContactsCount;
    @BindView(R.id.btn_container) public View container;
    @BindView(R.id.fast_scroller) public FastScroller fastScroller;
    @BindView(R.id.tv_confirm) public TextView tvConfirm;
    @BindView(R.id.cb_select_all) public CheckBox cbSelectAll;
    @BindView(R.id.tv_select_all) public TextView tvSelectAll;
    @BindView(R.id.space_placeholder) public View noDataView;
    @BindView(R.id.placeholder_description) public TextView emptyDescription;

    /**
     * Created in setupAdapter during initViews; anything that updates it has to run after that.
     */
    public FlexibleAdapter<AbstractSectionableItemViewModel> adapter;
    /**
     * Built once and reused on later calls; its show listener refills the contents each time it
     * opens.
     */
    public Dialog addTagDialog;

    @Override
    public AppComponent.Builder newComponentBuilder() {
        // Adds SyncModule to the activity's component before injection.
        return super.newComponentBuilder().syncModule(new SyncModule());
    }

    @Override
    public void injectDependencies(AppComponent component) {
        component.injectImportContactActivity(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_account_import;
    }

    @Override
    public void show() {
        // Shows the full contact list, not the filtered one.
        adapter.updateDataSet(data.getContactsList());
    }

    @Override
    public void showEmptyContactsDialog() {
        // Builds a message stating how many selected contacts are empty and underlines the count.
        // The search for the digits starts at the contacts phrase; with 3 contacts, the underlined
        // "3" is the first one from that phrase onward. If no match is found, start is -1 and no
        // span is set.
        int contactsCount = data.getSelectedEmptyContacts().size();
        String contacts = ResourceUtils.getQuantityString(R.plurals.found_contact, contactsCount, contactsCount);
        String pronoun = ResourceUtils.getQuantityString(R.plurals.remove_it, contactsCount);
        String message = String.format(ResourceUtils.getString(R.string.import_empty_contacts_found), contacts, pronoun);
        final String contactsCountString = String.valueOf(contactsCount);
        int start = message.indexOf(contactsCountString, message.indexOf(contacts));
        int end = start + contactsCountString.length();
        final SpannableString spannableMessage = new SpannableString(message);
        if (start >= 0) spannableMessage.setSpan(new UnderlineSpan(), start, end, 0);
        new MaterialDialog.Builder(this)
                .positiveText(R.string.exclude)
                .negativeText(R.string.leave)
                .customView(R.layout.import_empty_contacts_fragment, false)
                .showListener(dialog -> {
                    // The text goes into the custom layout's tv_content view each time the dialog
                    // is shown.
                    TextView emptyMessageTextView = (TextView) ((MaterialDialog) dialog).getCustomView().findViewById(R.id.tv_content);
                    emptyMessageTextView.setText(spannableMessage);
                })
                .onPositive((dialog, which) -> getPresenter().showImportError())
                .onNegative((dialog, which) -> {
                    if (!data.isAmoChatsEnabled()) showAddTagDialog();
                    else getPresenter().showImportDone();
                })
                .show();
    }

    @Override
    public void refreshFilteredContacts() {
        adapter.updateDataSet(data.getFilteredContactsList());
    }

    @Override
    public void showAddTagDialog() {
        // Two-slot holder, so the lambdas created before the views are found can read what the
        // show listener stores: slot 0 is the parent input and slot 1 the child list.
        final TagsContainerView[] tagsContainerViews = new TagsContainerView[2];

        if (addTagDialog == null)
            addTagDialog = new MaterialDialog.Builder(this)
                    .customView(R.layout.import_tags_fragment, false)
                    .positiveText(R.string.positive_transaction)
                    .negativeText(R.string.dashboard_cancel)
                    .onPositive((dialog, which) -> {
                        // The returned list is changed in place by adding the import tag name,
                        // then stored in data.
                        List<String> tags = tagsContainerViews[0].getTagsListAsString();
                        tags.add(DateUtils2.buildImportTagName());
                        data.setSelectedTags(tags);
                        getPresenter().showImportDone();
                    })
                    .showListener(dialog -> {
                        MaterialDialog addTagDialog = (MaterialDialog) dialog;
                        fillAddTagDialogInfo(addTagDialog);
                        View baseView = addTagDialog.getWindow().getDecorView();
                        // Width left for tags is the decor width minus its horizontal padding and
                        // a 50dp margin; for example, 1080px with 24px padding each side and 50dp
                        // = 150px at 3x density gives 882px.
                        int parentWidth = baseView.getWidth() - baseView.getPaddingLeft() - baseView
                                .getPaddingRight() - DimensionUtils.dpToPx(getBaseContext(), 50);
                        tagsContainerViews[0] = (TagsContainerView) addTagDialog.getCustomView().findViewById(R.id.tags_container);
                        tagsContainerViews[1] = (TagsContainerView) addTagDialog.getCustomView().findViewById(R.id.child_tags_container);
                        TextView emptyChildContainer = (TextView) addTagDialog.getCustomView().findViewById(R.id.no_content_text);
                        setupParentTagsContainer(tagsContainerViews[0], tagsContainerViews[1], emptyChildContainer, parentWidth);
                        setupChildTagsContainer(tagsContainerViews[0], tagsContainerViews[1], emptyChildContainer, parentWidth);
                    }).build();
        addTagDialog.show();

    }

    /**
     * Sets up the editable parent container. It uses append mode, starts with no tags, takes its
     * width from the dialog and is linked to the child container. Typing re-filters the child list
     * and hides the empty-text view; the filter listener in setupChildTagsContainer may show that
     * view again.
     */
    public final void setupParentTagsContainer(TagsContainerView parentContainer, TagsContainerView childContainer, TextView emptyChildContainer, int parentWidth) {
        parentContainer.setInputHint(ResourceUtils.getString(R.string.tag_hint));
        parentContainer.setViewMode(4);
        parentContainer.setAppendMode(true);
        parentContainer.setParentWidth(parentWidth);
        parentContainer.setChildViewMode(2);
        parentContainer.setChildTagContainerView(childContainer);
        parentContainer.setTags(new ArrayList<>());
        parentContainer.setOnTagChangeListener(new TagsContainerView.OnTagChangeListener() {
            @Override
            public void onTagsChanged(TagsContainerView tagsContainerView, TagsContainerView.TagChange tChange) {

            }

            @Override
            public void onInputTagChanged(TagsContainerView tagsContainerView, String pTag, String aInputTag) {
                // Filters the child container's current tags by pTag and the input text through
                // TagModelMapper.filterTags.
                List<TagsContainerView.TagItem> tags = childContainer.getTagsList();
                List<TagModel> filteredTags = TagModelMapper.INSTANCE.filterTags(tags, pTag, aInputTag);
                childContainer.setTags(filteredTags);
                emptyChildContainer.setVisibility(View.GONE);
            }

            @Override
            public void onTagDeleted(TagsContainerView tagsContainerView, String tDeleteTag, String aInputTag) {

            }
        });
    }

    /**
     * Fills the child container from data.getTagEntities and gives the same tags to the parent.
     * Clicking a child tag copies its name into the parent input and submits it, so picking a tag
     * works like typing one.
     */
    public final void setupChildTagsContainer(TagsContainerView parentContainer, TagsContainerView childContainer, TextView emptyChildContainer, int parentWidth) {
        childContainer.setViewMode(4);
        childContainer.setAppendMode(false);
        // 16dp narrower than the parent; for example, 882px minus 48px at 3x density gives 834px.
        childContainer.setParentWidth(parentWidth - DimensionUtils.dpToPx(getBaseContext(), 16));
        childContainer.setChildViewMode(3);
        List<TagModel> tags = TagModelMapper.INSTANCE.toTagModels(data.getTagEntities());
        childContainer.setTags(tags);
        parentContainer.setChildTagContainerTags(tags.toArray(new TagModel[0]));
        childContainer.setOnTagClickListener(tag -> {
            parentContainer.getInputTag().setText(tag.getName());
            parentContainer.submitTag();
        });

        // The empty-text view shows only when the parent's filter leaves no child tags.
        parentContainer.setmOnChildTagFilterListener(filteredChildTags -> {
            if (filteredChildTags.isEmpty()) {
                emptyChildContainer.setVisibility(View.VISIBLE);
            } else {
                emptyChildContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the tag dialog's header with the selected count and a matching pronoun, using plural
     * resources chosen by the size of data.getSelectedContacts.
     */
    public final void fillAddTagDialogInfo(MaterialDialog addTagDialog) {
        TextView selectedContactsCountTextView = (TextView) addTagDialog.getCustomView().findViewById(R.id.selected_contacts_count);
        TextView selectedContactsHintTextView = (TextView) addTagDialog.getCustomView().findViewById(R.id.selected_tags_hint);
        String contacts = ResourceUtils.getQuantityString(R.plurals.contacts_with_number, data.getSelectedContacts().size(), data.getSelectedContacts().size());
        String pronoun = ResourceUtils.getQuantityString(R.plurals.it, data.getSelectedContacts().size());
        selectedContactsHintTextView.setText(String.format(ResourceUtils.getString(R.string.import_fragment_assign_tags), pronoun));
        selectedContactsCountTextView.setText(String.format(ResourceUtils.getString(R.string.import_fragment_selected_contacts_count_hint), contacts));
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message, this);
    }

    @Override
    public void initViews() {
        super.initViews();
        container.setVisibility(View.GONE);
        setupAdapter();
        setupSearchView();
        // Confirm hands off to the presenter's showImportProgress.
        tvConfirm.setOnClickListener(v -> getPresenter().showImportProgress());
    }

    @Override
    public void showContent() {
        super.showContent();

        // An empty list shows the placeholder with no_contacts_found; the adapter is left
        // unchanged.
        if (!data.getContactsList().isEmpty()) {
            adapter.updateDataSet(data.getContactsList());
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
            emptyDescription.setText(ResourceUtils.getString(R.string.no_contacts_found));
        }

        // Passes the current query to showImportStatus, the same call the search view makes.
        getPresenter().showImportStatus(data.getQuery());
        setupSelectAllTextViews();
        updateSelectedCount();
    }

    @Override
    public void updateContactsList() {
        updateSelectedCount();
        // Passes a copy, so the adapter gets a new list object; true is FlexibleAdapter's animate
        // option.
        List<AbstractSectionableItemViewModel> contactsList = new ArrayList<>(data.getContactsList());
        adapter.updateDataSet(contactsList, true);
    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void onDestroy() {
        // Clears the search subscription added in setupSearchView before the superclass teardown.
        subscriptions.clear();
        super.onDestroy();
    }

    /**
     * Item clicks toggle selection. In mode 0, any previous selection is cleared first, so at most
     * one contact stays selected, and tapping that same contact again only deselects it. In other
     * modes, clicks add or remove contacts freely.
     */
    public final void setupAdapter() {
        contactList.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        adapter = new SectionableItemsAdapter<>(new ArrayList<>());
        contactList.setAdapter(adapter);
        adapter.setStickyHeaders(true)
                .setDisplayHeadersAtStartUp(true)
                .addListener((FlexibleAdapter.OnItemClickListener) (v, position) -> {
                    List<AbstractSectionableItemViewModel> selectedContacts = data.getSelectedContacts();
                    eu.davidea.flexibleadapter.items.IFlexible curItem = adapter.getItem(position);
                    if (curItem instanceof ContactPickerItemViewModel) {
                        final ContactPickerItemViewModel selectedContact = (ContactPickerItemViewModel) curItem;
                        if (selectedContact != null) {
                            if (data.getCurrentSelectionMode() == 0
                                    && !selectedContacts.isEmpty()) {
                                ContactPickerItemViewModel oldSelectedContact = (ContactPickerItemViewModel) selectedContacts.get(0);
                                oldSelectedContact.setSelected(false);
                                adapter.updateItem(oldSelectedContact, null);
                                selectedContacts.clear();
                                updateSelectedCount();
                                // The tapped contact was the one just deselected, so stop instead
                                // of reselecting it.
                                if (selectedContact.equals(oldSelectedContact)) {
                                    return false;
                                }
                            }

                            // The list changes before the flag flips, so isSelected still reports
                            // the old state here.
                            if (selectedContact.isSelected()) selectedContacts.remove(selectedContact);
                            else selectedContacts.add(selectedContact);

                            selectedContact.setSelected(!selectedContact.isSelected());
                            adapter.updateItem(selectedContact, null);

                            updateSelectedCount();
                        }
                    }
                    return false;
                })
                .setFastScroller(fastScroller);


        // Returning true lets updateItem rebind the same holder instead of cross-fading to a new
        // one when an item's selection changes.
        contactList.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        });
        contactList.setOnTouchListener((v, event) -> {
            // Any touch on the list hides the keyboard; returning false lets the list still handle
            // the touch.
            KeyboardUtils.hideKeyboardFromView(contactList, 10);
            return false;
        });

    }

    /**
     * Search view queries feed a chain set up with 100 ms and 400 ms timings on the main thread.
     * Each query reaches showImportStatus once data and its contact list exist. The subscription
     * lives in subscriptions and is cleared in onDestroy.
     */
    public final void setupSearchView() {
        subscriptions.add(
                e.n(new SearchViewQueryOnSubscribe(searchView))
                        .M0(100, TimeUnit.MILLISECONDS)
                        .o(400, TimeUnit.MILLISECONDS)
                        .D0(AndroidSchedulers.mainThread())
                        .e0(AndroidSchedulers.mainThread())
                        .Z0(AndroidSchedulers.mainThread())
                        .k0()
                        .z0(charSequence -> {
                            // Ignores queries that arrive before content has loaded.
                            if (data != null && data.getContactsList() != null)
                                getPresenter().showImportStatus(String.valueOf(charSequence));
                        }, throwable -> Logger.logError(new IllegalStateException("setupSearchView in ImportContactActivity")))
        );

        searchView.getStyle().applyDefaults();
        searchView.getStyle().setHint(ResourceUtils.getString(R.string.search_view_search_user_hint));
    }

    public final void setupSelectAllTextViews() {

        // The select-all controls appear only in mode 1.
        if (data.getCurrentSelectionMode() == 1) {
            cbSelectAll.setVisibility(View.VISIBLE);
            tvSelectAll.setVisibility(View.VISIBLE);
            cbSelectAll.setOnClickListener(v -> {
                // Sets every item's flag and then rebuilds data's selected list from scratch to
                // match the checkbox: all contacts when checked, none when unchecked.
                boolean isChecked = cbSelectAll.isChecked();
                List<AbstractSectionableItemViewModel> contacts = data.getContactsList();
                for (AbstractSectionableItemViewModel viewModel : contacts) {
                    ((ContactPickerItemViewModel) viewModel).setSelected(isChecked);
                }
                data.getSelectedContacts().clear();

                if (isChecked) {
                    data.getSelectedContacts().addAll(contacts);

                }

                updateSelectedCount();
                // Full refresh, since every item's flag may have changed.
                adapter.notifyDataSetChanged();
            });
        }
    }

    public final void updateSelectedCount() {
        // Also syncs the select-all checkbox, which is checked only when the counts match; an
        // empty list with nothing selected (0 == 0) counts as checked.
        tvSelectedContactsCount.setText(String.format(ResourceUtils.getString(R.string.selected_contacs), data.getSelectedContacts().size()));

        if (data.getSelectedContacts().size() == data.getContactsList().size()) {
            cbSelectAll.setChecked(true);
        } else {
            cbSelectAll.setChecked(false);
        }
    }
}
