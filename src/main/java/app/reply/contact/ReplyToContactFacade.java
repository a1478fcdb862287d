/*
 * Adapts a reply-to-contact screen to both NoteRequest and ReplyView by forwarding each call to
 * one of four targets. Actions and queries about drafts, recording, templates, contacts and
 * sending go to the presenter. Display updates go to the attached view and are dropped while no
 * view is attached. Input-field operations go to the requester, cast to ReplyView, and are skipped
 * when it is null. Screen changes go through the navigation resolver as ReplyView method
 * references. The class declares no fields, so any state it relies on lives in the presenter, the
 * view, the requester or the superclass.
 */
package app.reply.contact;

import android.text.Editable;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;

import app.attachments.FileAttachmentItem;
import app.chat.ChatMessage;
import app.chat.FeedContacts;
import app.feed.FeedFilter;
import app.messages.MessageRef;
import app.presentation.base.NavigableView;
import app.processing.ProcessingEntity;
import app.replypresenter.ReplyToContactPresenter;
import chat.reply.NoteRequest;
import app.replyrouting.NavigationRouter;
import app.replyview.ReplyView;
import app.navigation.Router;
import caltarex.typing.TypingEvent;

import com.zalravo.prototype.data.repository.voice.AudioVoiceRepository;
import com.zalravo.prototype.data.repository.voice.RecordingInfo;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel;
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerHeaderFlexibleItem;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerItemViewModel;
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity;
import com.google.android.gms.location.LocationSettingsResult;
import com.kbeanie.multipicker.api.entity.ChosenFile;

import java.util.HashSet;
import java.util.List;

/**
 * The generic arguments bind the view model, view, requester and presenter types for
 * NavigableView. The requester given to the constructor must also implement ReplyView, or the
 * casts in the input-field methods throw ClassCastException.
 */
public class ReplyToContactFacade extends NavigableView<ReplyToContactViewModel, ReplyView, NoteRequest, ReplyToContactPresenter> implements NoteRequest, ReplyView {
    public ReplyToContactFacade(NoteRequest requester, ReplyToContactPresenter presenter) {
        super(requester, presenter);
    }

    /**
     * Casts the presenter to NoteRequest, so the presenter passed in must implement that interface
     * as well. The accept and reject callbacks are passed on unchanged.
     */
    @Override
    public void showPickedFiles(List<FileAttachmentItem> pickedFiles, Function1<Boolean, Void> acceptAction, Function1<Boolean, Void> rejectAction) {
        ((NoteRequest) getPresenter()).showPickedFiles(pickedFiles, acceptAction, rejectAction);
    }

    @Override
    public void setSendEnabled(boolean isEnabled) {
        // getView() is null while no view is attached. The update is then lost, not queued, and
        // every view-bound method below uses the same guard.
        if (getView() != null) {
            getView().setSendEnabled(isEnabled);
        }
    }

    @Override
    public void editNote(NoteModel noteModel) {
        getPresenter().editNote(noteModel);
    }

    @Override
    public void setRecipients(HashSet<TypingEvent> recipients) {
    }

    @Override
    public void openContactPicker() {
        // Passes a method reference instead of calling a view directly, so the resolver chooses
        // which ReplyView, if any, runs openContactPicker.
        getNavigationResolver().navigate(ReplyView::openContactPicker);
    }

    @Override
    public void loadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void showHint(String hint) {
        if (getView() != null) {
            getView().showHint(hint);
        }
    }

    @Override
    public void onItemAction(int type, String itemId) {
        getPresenter().onItemAction(type, itemId);
    }

    @Override
    public boolean isSending() {
        // With no requester there is nothing to ask, so the answer defaults to false.
        if (requester != null) {
            return ((ReplyView) requester).isSending();
        }
        return false;
    }

    @Override
    public void typing() {
        getPresenter().typing();
    }

    @Override
    public void openTemplates() {
        getNavigationResolver().navigate(ReplyView::openTemplates);
    }

    @Override
    public void onSelectTemplate(ReplyToContactViewModel.ReplyState replyState) {
        getPresenter().onSelectTemplate(replyState);
    }

    @Override
    public void applyTemplate(TemplateEntity template) {
        if (getView() != null) {
            getView().applyTemplate(template);
        }
    }

    @Override
    public void openLink(String link) {
        // navigateWith pairs the method reference with its argument, so the resolver can call
        // openLink(link) on the view it resolves. openUrl uses the same pattern.
        getNavigationResolver().navigateWith(ReplyView::openLink, link);
    }

    @Override
    public void showDialog(FragmentManager manager) {
        getPresenter().showDialog(manager);
    }

    @Override
    public void hideDialog() {
        getPresenter().hideDialog();
    }

    @Override
    public void cancel() {
        getPresenter().cancel();
    }

    @Override
    public void showPicker(FragmentManager fm) {
        getPresenter().showPicker(fm);
    }

    @Override
    public void onContactSelected(FeedFilter feedFilter) {
        getPresenter().onContactSelected(feedFilter);
    }

    @Override
    public String getDraftText() {
        // The draft text comes from the presenter, while getInputText reads the live field from
        // the requester. The two may differ, for example after the field is edited and before the
        // presenter is told.
        return getPresenter().getDraftText();
    }

    @Override
    public void clearDraft() {
        getPresenter().clearDraft();
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (getView() != null) {
            getView().setLoadingVisible(visible);
        }
    }

    @Override
    public void showContact(ProcessingEntity processingEntity) {
        if (getView() != null) {
            getView().showContact(processingEntity);
        }
    }

    @Override
    public void setInputEditable(Editable time) {
        // Input-field state belongs to the requester, not to the attached view, so this call goes
        // there. With no requester the call does nothing.
        if (requester != null) {
            ((ReplyView) requester).setInputEditable(time);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (getView() != null) {
            getView().setRefreshing(refreshing);
        }
    }

    @Override
    public void showProgress() {
        if (getView() != null) {
            getView().showProgress();
        }
    }

    @Override
    public void onFilesChosen(String type, List<? extends ChosenFile> files) {
        if (getView() != null) {
            getView().onFilesChosen(type, files);
        }
    }

    @Override
    public void clearInput() {
        // Clearing the field here leaves the presenter's draft alone. Call clearDraft separately
        // if both should be reset.
        if (requester != null) {
            ((ReplyView) requester).clearInput();
        }
    }

    @Override
    public void requestInputFocus() {
        if (requester != null) {
            ((ReplyView) requester).requestInputFocus();
        }
    }

    @Override
    public void onMessageClick(FeedFlexibleItemChatViewModel replyTo, int offset) {
        // The message and the offset are passed on unchanged. Any meaning of the offset is decided
        // by the presenter.
        getPresenter().onMessageClick(replyTo, offset);
    }

    @Override
    public void onContactHeaderClick(ContactPickerHeaderFlexibleItem item) {
        getPresenter().onContactHeaderClick(item);
    }

    @Override
    public void setTitle(String title) {
        getPresenter().setTitle(title);
    }

    @Override
    public void setSubject(String subject) {
        getPresenter().setSubject(subject);
    }

    @Override
    public void setRecipient(String recipient) {
        getPresenter().setRecipient(recipient);
    }

    @Override
    public void setText(String text) {
        if (requester != null) {
            ((ReplyView) requester).setText(text);
        }
    }

    @Override
    public void startRecording() {
        getPresenter().startRecording();
    }

    @Override
    public void stopRecording() {
        getPresenter().stopRecording();
    }

    @Override
    public boolean isEmpty() {
        // The presenter decides emptiness, so the answer reflects its draft state, not the text in
        // the requester's input field.
        return getPresenter().isEmpty();
    }

    @Override
    public void onLocationSettingsResult(LocationSettingsResult settingsResult) {
        if (requester != null) {
            ((ReplyView) requester).onLocationSettingsResult(settingsResult);
        }
    }

    @Override
    public void dismiss() {
        getPresenter().dismiss();
    }

    @Override
    public Editable getInputText() {
        // With no requester this returns null rather than an empty Editable, so callers must check
        // for null before reading the text.
        if (requester != null) {
            return ((ReplyView) requester).getInputText();
        }

        return null;
    }

    @Override
    public void playRecording(RecordingInfo recordingInfo) {
        getPresenter().playRecording(recordingInfo);
    }

    @Override
    public boolean isRecording() {
        // Recording state lives in the presenter. startRecording and stopRecording change what
        // this method reports only through the presenter.
        return getPresenter().isRecording();
    }

    @Override
    public void showTemplate(String id) {
        getPresenter().showTemplate(id);
    }

    @Override
    public void setVoiceMode(boolean voiceMode) {
        getPresenter().setVoiceMode(voiceMode);
    }

    @Override
    public void sendVoice(ChatMessage draft, String path, boolean saveFile) {
        // The draft, the file path and the save flag go to the presenter unchanged. The facade
        // does not check whether the path exists.
        getPresenter().sendVoice(draft, path, saveFile);
    }

    @Override
    public void setInputEnabled(boolean isEnabled) {
        if (requester != null) {
            ((ReplyView) requester).setInputEnabled(isEnabled);
        }
    }

    @Override
    public void openChat(String chatId) {
        getPresenter().openChat(chatId);
    }

    @Override
    public void setContact(ProcessingEntity contact) {
        getPresenter().setContact(contact);
    }

    @Override
    public void sendMessage(FeedContacts chatContacts, ChatMessage chatMessage, ChatMessage replyDraft, int entityType, boolean isVisibleToAnyOne, boolean isGlobal) {
        // All six arguments reach the presenter as given. The facade applies no checks on the
        // contacts, the reply draft, the entity type or either visibility flag.
        getPresenter().sendMessage(chatContacts, chatMessage, replyDraft, entityType, isVisibleToAnyOne, isGlobal);
    }

    @Override
    public void onNoteAdded(MessageRef messageRef) {
        getPresenter().onNoteAdded(messageRef);
    }

    @Override
    public void attachChosenFile(String type, String entityId, ChosenFile file, boolean saveFile) {
        // The type, entity id, chosen file and save flag are passed on untouched. onFilesChosen,
        // by contrast, goes to the view.
        getPresenter().attachChosenFile(type, entityId, file, saveFile);
    }

    @Override
    public void onAttachClick() {
        // Attach clicks go back to the requester, not to the presenter. The requester then decides
        // how to react, for example by calling showPicker or openGallery.
        if (requester != null) {
            ((ReplyView) requester).onAttachClick();
        }
    }

    @Override
    public void openCameraPicker() {
        getNavigationResolver().navigate(ReplyView::openCameraPicker);
    }

    @Override
    public void onContactPicked(ContactPickerItemViewModel item) {
        getPresenter().onContactPicked(item);
    }

    @Override
    public void openGallery() {
        getNavigationResolver().navigate(ReplyView::openGallery);
    }

    @Override
    public void openUrl(String url) {
        getNavigationResolver().navigateWith(ReplyView::openUrl, url);
    }

    @Override
    public AudioVoiceRepository getVoiceRepository() {
        // Exposes the presenter's repository object directly rather than wrapping it.
        return getPresenter().getVoiceRepository();
    }

    @Override
    @Deprecated
    public Router getRouter() {
        getNavigationRouter();
        return null;
    }

    @Deprecated
    public NavigationRouter getNavigationRouter() {
        return null;
    }

    @Override
    public ReplyToContactViewModel getViewModel() {
        // The view model is owned by the presenter. Each call returns whatever the presenter
        // currently reports, and the facade never caches it.
        return getPresenter().getViewModel();
    }
}
