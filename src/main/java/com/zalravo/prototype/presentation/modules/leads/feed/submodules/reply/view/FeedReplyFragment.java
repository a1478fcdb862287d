/*
 * Runs the reply composer that sits under a feed: one message field that switches between chat,
 * group and note modes, attachment previews, templates, a GIF picker, AI rewrite and suggestions,
 * a link-shortener toggle, location tags on notes, and voice recording. Shared state lives in the
 * bound ReplyToContactViewModel (reply state, full or compact mode, last sender, quote, bot
 * processing entity) and in previewAdapter, which keeps separate chat and note item lists.
 * presentContent rebuilds the visible UI from that state, and showContent calls it once a view
 * model is bound. setupViews wires every listener and creates voiceViewController, so methods that
 * touch the controller (updateQuotePreview, updateSender) need it to have run first. Sending
 * starts in onSendClick, which branches by reply state into sendNote, voice recording or
 * sendReply, uploading local files before any text. Child fragments for GIFs and rewrites go into
 * a container that setupMenu creates from window insets.
 */
package com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import caltarex.chat.LinkShortenerSettings;
import caltarex.chat.MessageStatus;
import caltarex.chat.ReplyToModel;
import caltarex.eq.PreviewAdapter;
import caltarex.eq.PreviewItem;
import caltarex.gm.FeedComponent;
import chat.reply.NoteRequest;
import app.chat.icons.ActivityUtils;
import app.chat.icons.ColorResolver;
import app.chat.icons.DimensionUtils2;
import app.chat.icons.KeyboardUtils;
import app.chat.icons.LinkDetector;
import app.chat.icons.PermissionHelper;
import app.chat.icons.PreviewItemDecoration;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import app.chat.icons.ViewStyler;
import caltarex.iq.ReplyView;
import caltarex.jq.FeedReplyComponent;
import caltarex.jq.FeedReplyModule;
import caltarex.ld.MessageRef;
import app.gifpicker.GifPickerFragment;
import caltarex.na.BaseFragment;
import caltarex.od.AiRewriteFragment;
import caltarex.qw.ProcessingEntity;
import app.attachments.FileAttachmentItem;
import app.config.AppSettings;
import caltarex.ue.Attachment;
import caltarex.view2.ViewIds;
import caltarex.view2.WindowInsetsCompat;
import app.mvp.ParentFragment;
import caltarex.x6.ChatMessage;
import caltarex.util.Pair2;
import kotlin.Unit;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.data.repository.voice.RecordingInfo;
import com.zalravo.prototype.presentation.core.view.view_model.PreparebleModel;
import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.card.view.CardActivity;
import com.zalravo.prototype.presentation.modules.leads.feed.VoiceViewContainerController;
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel;
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateAttachment;
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity;
import com.zalravo.prototype.presentation.view.customviews.CheckBox;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.customviews.edit.FeedReplyEditText;
import com.google.android.gms.location.LocationSettingsResult;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the ReplyView for the presenter reached through getComponent(). viewModel comes from
 * BaseFragment and can be null before binding, which is why many methods test it before reading
 * reply state.
 */
public class FeedReplyFragment extends BaseFragment<FeedReplyComponent, ReplyToContactViewModel, ReplyView> implements ReplyView {
    /**
     * Holds both preview lists (chat and note). Its count callback keeps the file and GIF buttons
     * in step with how many files are attached.
     */
    public final PreviewAdapter previewAdapter;

    public FeedReplyFragment() {
        // Called with the adapter's file count whenever it changes. updateAttachmentButtons turns
        // the file and GIF buttons off at five files or more. The lambda reads viewModel without a
        // null check, so it relies on a bound view model by the time items change.
        previewAdapter = new PreviewAdapter(count -> {
            updateAttachmentButtons(count, viewModel.isChatDisable());
            return null;
        });
    }

    /**
     * Returns the trimmed text minus the bold prefix that showBotCommand or applyTemplateText put
     * in front. Example: template "Promo" with content "Hi" gives "Promo:Hi" with a prefix length
     * of 6, so this returns "Hi". The text is trimmed before the cut, so the prefix length is
     * counted from the first non-blank character.
     */
    public final String getTextAfterPrefix() {
        String message = getMessageText().toString().trim();

        Integer lengthOfSpannableString = messageTextView.getLengthOfSpannableString();

        // A null prefix length means no template or bot command is active, and the whole trimmed
        // text is returned.
        if (lengthOfSpannableString != null) {
            if (lengthOfSpannableString.intValue() <= message.length()) {
                message = message.substring(lengthOfSpannableString.intValue());
            } else {
                // The prefix is longer than what is left, for example after the user deleted part
                // of it, so nothing after the prefix remains to send.
                message = "";
            }
        }
        return message;
    }

    @BindView(R.id.quote_remove)
    public View quoteRemove;

    public VoiceViewContainerController voiceViewController;

    /**
     * Packs the user id list, reply type and optional pre-filled text into arguments. onCreate
     * reads REPLY_TYPE back and setupViews inserts PRE_MESSAGE_TEXT into the field.
     */
    public static FeedReplyFragment newInstance(ArrayList<String> array, int replyType, String preMessage) {
        Bundle args = new Bundle();
        args.putStringArrayList(USER_ID, array);
        args.putInt(REPLY_TYPE, replyType);
        args.putString(PRE_MESSAGE_TEXT, preMessage);

        FeedReplyFragment fragment = new FeedReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Chat variant with only REPLY_TYPE set, so there are no user ids and no pre-filled text.
     */
    public static FeedReplyFragment newChatInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt(REPLY_TYPE, REPLY);

        FeedReplyFragment feedReplyFragment = new FeedReplyFragment();
        feedReplyFragment.setArguments(bundle);
        return feedReplyFragment;
    }

    /**
     * Group and note variants route through newInstance(Bundle) and carry only the reply type.
     */
    public static Fragment newGroupInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt(REPLY_TYPE, GROUP_CHAT);
        return FeedReplyFragment.newInstance(bundle);
    }

    public static FeedReplyFragment newInstance(Bundle args) {
        FeedReplyFragment fragment = new FeedReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FeedReplyFragment newNoteInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt(REPLY_TYPE, NOTE);
        return FeedReplyFragment.newInstance(bundle);
    }

    @BindView(R.id.feed_file_btn)
    public ImageView feedFileBtn;

    @BindView(R.id.chat_btn)
    public AppCompatImageView chatBtn;

    @BindView(R.id.note_btn)
    public View noteBtn;

    @BindView(R.id.quote_from)
    public TextView quoteFromTxt;

    @BindView(R.id.quote_container)
    public View quoteContainer;

    @BindView(R.id.quote_content)
    public TextView quoteContentTxt;

    @BindView(R.id.location_compound_text_view)
    public TextView locationCompoundTextView;

    @BindView(R.id.reply_to_text_view)
    public TextView replyToTextView;

    @BindView(R.id.container)
    public ConstraintLayout container;

    @BindView(R.id.reply_to_container)
    public View replyToContainer;

    @BindView(R.id.message)
    public FeedReplyEditText messageTextView;

    @BindView(R.id.ivTyping)
    public ImageView ivTyping;

    @BindView(R.id.tvTyping)
    public TextView tvTyping;

    @BindView(R.id.loadingState)
    public FrameLayout loadingState;

    @BindView(R.id.previewsContainer)
    public RecyclerView previewsContainer;

    @BindView(R.id.send)
    public AppCompatImageView send;

    @BindView(R.id.sendButtonContainer)
    public LinearLayout sendButtonContainer;

    @BindView(R.id.sendButtonLabel)
    public TextView sendButtonLabel;

    @BindView(R.id.chat_btn_container)
    public View chatBtnContainer;

    @BindView(R.id.note_btn_container)
    public View noteBtnContainer;

    @BindView(R.id.templateBtn)
    public ImageView templateBtn;

    @BindView(R.id.gifsBtn)
    public ImageView gifsBtn;

    @BindView(R.id.filterButton)
    public ImageView filterButton;

    @BindView(R.id.typingContainer)
    public View typingContainer;

    @BindView(R.id.linkShortenerCheckbox)
    public CheckBox linkShortenerCheckbox;
    @BindView(R.id.linkShortenerContainer)
    public View linkShortenerContainer;

    @BindView(R.id.ai_rewrite_btn)
    public ImageView aiRewriteBtn;

    @BindView(R.id.helper_barrier_for_send_button)
    public View helperBarrierForSendButton;

    @BindColor(R.color.edit_text_color_selector_new)
    public ColorStateList colorSelector;

    @BindColor(R.color.dialogItemLabelTextColor)
    public ColorStateList colorTextDisabled;

    @BindColor(R.color.blueBorder)
    public ColorStateList colorTextEnabled;

    @BindDrawable(R.drawable.ic_geo_location_green)
    public Drawable geoLocationMarkerDrawable;

    @BindDrawable(R.drawable.ic_geo_location_delete)
    public Drawable getGeoLocationDeleteDrawable;

    @BindDrawable(R.drawable.ic_geo_location_not_available)
    public Drawable geoLocationErrorDrawable;

    @BindView(R.id.actions_container)
    public View actionsContainer;
    @BindView(R.id.voiceReplyDialog)
    public View voiceReplyDialog;
    @BindView(R.id.container_feed_reply)
    public ConstraintLayout replyFragmentRoot;

    @BindView(R.id.file_gif_divider)
    public View gifDivider;

    @Override
    public boolean isMessageEmpty() {
        // Reports false rather than throwing when the view is not bound yet, since messageTextView
        // is null until ButterKnife binding.
        return messageTextView != null && TextUtils.isEmpty(getMessageText().toString());
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg, getContext());
    }

    @Override
    public void clearMessageText() {
        messageTextView.setText(null);
    }

    /**
     * Sends through the presenter to chatSender, where null means all managers, and passes the
     * skip-shortener flag read before anything is reset. The local reset that follows does not
     * wait for the presenter.
     */
    public final void sendMessage(String text) {
        boolean shouldSkipLinkShortener = false;

        if (viewModel != null)
            shouldSkipLinkShortener = viewModel.isShouldSkipLinkShortener();

        getComponent().getPresenter().sendMessage(chatSender, text, shouldSkipLinkShortener);

        // Clearing the field fires the TextWatcher, which updates the send icon, and
        // afterTextChanged then recomputes link-shortener and AI visibility.
        messageTextView.setText(null);
        hideQuote();
        resetLinkShortener();
        clearPreviews();
    }

    @Override
    public void resetLinkShortener() {
        // A checked box means links get shortened, so the reset restores checked and a skip flag
        // of false together. The linkShortenerContainer click handler keeps the two inverse to
        // each other.
        linkShortenerCheckbox.setChecked(true);

        if (viewModel != null)
            viewModel.setShouldSkipLinkShortener(false);
    }

    @Override
    public Editable getMessageText() {
        return messageTextView.getText();
    }

    @Override
    public void hideTypingIndicator() {
        ((AnimationDrawable) ivTyping.getDrawable()).stop();
        // Slides the bar down by its own height and fades it out over 200 ms, and only sets GONE
        // when the animation ends. ivTyping must hold an AnimationDrawable or the cast fails.
        typingContainer.animate()
                .translationY(typingContainer.getHeight())
                .alpha(0.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        typingContainer.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void showTypingIndicator(String description) {
        tvTyping.setText(description);
        ((AnimationDrawable) ivTyping.getDrawable()).start();
        // Made visible before animating so the slide-in can be seen. The view has one shared
        // animator, so setting a new listener replaces a pending hide listener, and the end
        // handler confirms VISIBLE.
        typingContainer.setVisibility(View.VISIBLE);
        typingContainer
                .animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        typingContainer.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * The recipient passed to the presenter when sending. Null means "all managers", as set by
     * showAllManagers.
     */
    public ChatMessage chatSender;

    public void showAllManagers() {
        setTemplateButtonVisible(true);
        setGifButtonVisible(true);
        setAiRewriteVisible(true);

        // Clearing the sender makes later sends go to all managers, and the voice controller gets
        // the same label so its recipient text matches the composer.
        chatSender = null;
        String senderName = ResourceUtils.getString(R.string.all_managers_2);
        replyToTextView.setText(senderName);
        voiceViewController.setRecipientName(senderName);
    }

    @Override
    public void bindButterKnife(View view) {
        ButterKnife.c(this, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lead_feed_reply_refactored_v2;
    }

    @Override
    public int getTitleRes() {
        return 0;
    }

    @Override
    public void loadData() {

    }

    @Override
    public FeedReplyComponent createComponent() {
        // Builds the Dagger subcomponent from the parent fragment's component. This requires the
        // parent to be a ParentFragment holding a FeedComponent, or the casts throw.
        return ((FeedComponent) ((ParentFragment) getParentFragment()).getComponent())
                .feedReplyComponentBuilder()
                .module(new FeedReplyModule())
                .build();
    }

    /**
     * One of REPLY, NOTE, GROUP_CHAT or REPLY_TO_DIALOG. It is set in onCreate from the arguments
     * or the saved state and decides which toggles and buttons setupViews and setActionsVisibility
     * show.
     */
    public int replyType;

    /**
     * Width 0 with start and end tied to the parent makes the child container span the root,
     * placed directly under the composer container.
     */
    public final ConstraintLayout.LayoutParams buildPreviewLayoutParams(int height) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, height);
        params.topToBottom = container.getId();
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        return params;
    }

    /**
     * Created lazily by setupMenu's inset listener and removed in onDestroyView. It stays null
     * until an inset pass sees a visible navigation bar, so every user checks for null except
     * exitGifPicker.
     */
    public FragmentContainerView childFragmentContainer;

    /**
     * Switches between expanded full mode and the one-line compact bar. It toggles the action rows
     * and extra buttons, sets the container's minimum height, and re-anchors the message field's
     * right edge through a ConstraintSet.
     */
    public final void updateLayoutForMode() {
        boolean fullMode = viewModel.isFullMode();
        setActionsVisibility(fullMode); // toggles visibility of the button containers
        setTemplateButtonVisible(fullMode);
        setGifButtonVisible(fullMode);
        setAiRewriteVisible(fullMode);

        if (fullMode) {
            requestMessageFocus();

            if (childFragmentContainer != null) {
                childFragmentContainer.setVisibility(View.GONE);
                gifDivider.setVisibility(View.GONE);
            }
            feedFileBtn.setVisibility(View.VISIBLE);


            // A minimum height of 120 dp is converted to pixels for the current density, which
            // keeps the expanded composer tall even with a short message.
            container.setMinHeight(DimensionUtils2.dpToPx(requireContext(), MIN_HEIGHT_EXPANDED_DP));

            ConstraintSet cs = new ConstraintSet();
            cs.clone(container);

            // Notes have no send column beside the field, so the field stretches to the actions
            // container and the reply-label gap is zero. The other states keep the field left of
            // the send button with a 6 dp gap under the reply label.
            switch (viewModel.getReplyState()) {
                case NOTE_ONLY:
                case NOTE:
                    cs.connect(
                            R.id.message,
                            ConstraintSet.RIGHT,
                            R.id.actions_container,
                            ConstraintSet.LEFT
                    );
                    cs.setMargin(
                            R.id.reply_to_text_container,
                            ConstraintSet.BOTTOM,
                            0
                    );
                    break;
                default:
                    cs.setMargin(
                            R.id.reply_to_text_container,
                            ConstraintSet.BOTTOM,
                            DimensionUtils2.dpToPx(requireContext(), GAP_BETWEEN_REPLY_LABEL_ACTIONS_DP)
                    );
                    cs.connect(
                            R.id.message,
                            ConstraintSet.RIGHT,
                            R.id.send_btn_container,
                            ConstraintSet.LEFT
                    );
            }
            cs.applyTo(container);    // commit changes

            messageTextView.setMaxLines(6);
        } else {
            // Compact mode drops the minimum height and always anchors the field to the send
            // button.
            container.setMinHeight(0);

            ConstraintSet cs = new ConstraintSet();
            cs.clone(container);
            cs.connect(
                    R.id.message,
                    ConstraintSet.RIGHT,
                    R.id.send_btn_container,
                    ConstraintSet.LEFT
            );
            cs.applyTo(container);

            // Direct mode keeps a multi-line field even when compact. Other modes shrink it to one
            // line, hide previews and close AI suggestions.
            if (viewModel.isDirect()) {
                messageTextView.setMaxLines(6);
            } else {
                messageTextView.setMaxLines(1);
            }

            previewsContainer.setVisibility(View.GONE);
            getComponent().getPresenter().hideAiSuggestions();
        }
    }

    /**
     * Passes false, so the quote row is rebuilt from the view model: it stays visible while a
     * quote model is set. quoteRemove clears the model first, so that path hides it.
     */
    public final void hideQuote() {
        updateQuotePreview(false);
    }

    /**
     * Set by applyRewrittenText just before it writes the field. The next afterTextChanged then
     * skips resetting the rewrite and scheduling suggestions once, and clears the flag.
     */
    public boolean hasRewrittenText = false;

    /**
     * Re-renders the composer from view model state. Selection states are reset before the
     * per-state present methods select the right toggle, and the disabled overrides come last so
     * they beat anything those methods enabled.
     */
    public final void presentContent() {
        updateLayoutForMode();

        noteBtn.setSelected(false);
        chatBtn.setSelected(false);
        chatBtn.setEnabled(true);
        noteBtnContainer.setSelected(false);
        chatBtnContainer.setSelected(false);
        boolean enabled = viewModel.getEnabled();
        container.setEnabled(enabled);
        replyToContainer.setEnabled(enabled);
        messageTextView.setEnabled(enabled);
        sendButtonContainer.setEnabled(enabled);
        updateSender(viewModel.getLastSender());
        // Passing true hides the quote and clears the voice controller's quote. The present
        // methods that call hideQuote later restore it from the model.
        updateQuotePreview(true);

        updateSendIcon(getMessageText(), isReplyListEmpty());
        // NOTE_ONLY has no break, so presentNoteOnly locks the composer into notes and presentNote
        // then does the shared note setup.
        switch (viewModel.getReplyState()) {
            case GROUP:
                presentGroup();
                break;

            case NOTE_ONLY:
                presentNoteOnly();

            case NOTE:
                presentNote();
                break;
            case CHAT_ONLY:
            case CHAT:
            default:
                presentDefault();
                break;
        }

        // A disabled view model hides the send button without removing its space, shows the
        // "disabled" hint and locks both toggles.
        if (!enabled) {
            sendButtonContainer.setVisibility(View.INVISIBLE);
            messageTextView.setHint(R.string.disabled);
            chatBtn.setEnabled(false);
            noteBtn.setEnabled(false);
            chatBtn.setSelected(false);
            noteBtn.setSelected(false);
        }
    }

    /**
     * True when no view model is bound. Note states check the note list and every other state
     * checks the chat list, matching what switchPreviewList shows.
     */
    public final boolean isReplyListEmpty() {
        boolean result;
        if (viewModel == null) {
            result = true;
        } else {
            switch (viewModel.getReplyState()) {
                case NOTE_ONLY:
                case NOTE:
                    result = previewAdapter.getNoteItems().isEmpty();
                    break;
                case GROUP:
                case CHAT:
                case CHAT_ONLY:
                default:
                    result = previewAdapter.getChatItems().isEmpty();
            }
        }
        return result;
    }

    /**
     * Disables the chat toggle so the user cannot leave note mode. The extra buttons are set here,
     * but presentNote runs right after and repeats them.
     */
    public final void presentNoteOnly() {
        resetInputState();

        switchPreviewList("NOTE");
        chatBtn.setEnabled(false);
        setTemplateButtonVisible(false);
        setGifButtonVisible(false);
        setAiRewriteVisible(true);

        // For a task-completion type the send tap does nothing and the field is read-only, so no
        // note can be entered from here.
        if (viewModel.getType() == LEADS_COMPLETE_TASK) {
            send.setOnClickListener(null);
            messageTextView.setEditable(false);
        }
    }

    public final void moveCursorToEnd() {
        int length = getMessageText().length();
        messageTextView.setSelection(length);
    }

    /**
     * Sets up the note composer: note preview list, note hint, no link shortener, no reply-to
     * label, the location row and the selected note toggle.
     */
    public final void presentNote() {
        resetInputState();
        switchPreviewList("NOTE");
        setTemplateButtonVisible(false);
        setGifButtonVisible(false);
        setAiRewriteVisible(true);

        messageTextView.setHint(ResourceUtils.getString(R.string.feed_reply_hint_note));

        setLinkShortenerVisible(false);

        // The file button's listener ignores taps while the type is LEADS_COMPLETE_TASK. It passes
        // only the text after any template prefix to pickFiles.
        if (4 != viewModel.getType()) {
            feedFileBtn.setVisibility(View.VISIBLE);
            feedFileBtn.setOnClickListener(v -> {
                if (viewModel.getType() != LEADS_COMPLETE_TASK)
                    getComponent().getPresenter().pickFiles(getTextAfterPrefix());
            });
        }

        replyToTextView.setVisibility(View.GONE);

        replyToContainer.getVisibility();
        replyToContainer.getVisibility();
        replyToContainer.setOnClickListener(v -> {
        });

        locationCompoundTextView.setText("");
        // The location row shows only in full mode and starts empty; the geo branch below fills
        // it.
        if (viewModel.isFullMode()) {
            setReplyToVisibility(View.GONE);
            locationCompoundTextView.setVisibility(View.VISIBLE);
        } else {
            locationCompoundTextView.setVisibility(View.GONE);
        }
        noteBtn.setSelected(true);
        updateSendButtonState();
        noteBtnContainer.setSelected(true);
        // A resolved geo note wins and shows its address with a delete icon. Without one, and only
        // in full mode, the location state picks the row: NA shows unavailable,
        // PERMISSION_REQUIRED or an in-flight request shows the add action, and any other state
        // starts a lookup without opening system settings.
        if (viewModel.getGeoLocationResponse() != null
                && viewModel.getGeoLocationResponse().getGeoNoteModel() != null
        ) {
            showGeoAddress(viewModel.getGeoLocationResponse().getGeoNoteModel().getAddress());
        } else if (viewModel.isFullMode()) {
            if (viewModel.getLocationState() == ReplyToContactViewModel.LocationState.NA) {
                showGeoUnavailable();
            } else if (viewModel.getLocationState() == ReplyToContactViewModel.LocationState.PERMISSION_REQUIRED) {
                showGeoAddAction();
            } else if ((viewModel.getLocationState() != ReplyToContactViewModel.LocationState.PERMISSION_RESULT_PENDING)
                    && (viewModel.getLocationState() != ReplyToContactViewModel.LocationState.GETTING_LOCATION)
            ) {
                requestLocation(false);
            } else {
                showGeoAddAction();
            }
        }
    }

    /**
     * Group chats get no templates, GIFs or AI rewrite and never show a quote or location row.
     * Tapping the reply-to label opens the recipient picker.
     */
    public final void presentGroup() {
        resetInputState();

        hideQuote();
        locationCompoundTextView.setVisibility(View.GONE);

        setTemplateButtonVisible(false);
        setGifButtonVisible(false);
        setAiRewriteVisible(false);

        switchPreviewList("CHAT");

        // Replaces the template listener from setupViews with a no-op, so a hidden template button
        // that gets shown again does nothing.
        templateBtn.setOnClickListener((v) -> {
        });
        messageTextView.setHint(ResourceUtils.getString(R.string.feed_reply_hint_message));
        replyToTextView.setTextColor(ColorResolver.getColor(R.color.colorAccent));

        // getActivity() is used without a null check, so the picker can only open while the
        // fragment is attached.
        replyToContainer.setOnClickListener(view ->
                getComponent().getPresenter().showReplyToPicker(getActivity().getSupportFragmentManager()));

        replyToTextView.setVisibility(View.VISIBLE);


        // Files can only be attached from the file button outside REPLY_TO_DIALOG; the dialog
        // layout has its own path in presentDefault.
        if (isFeedTypeNotReply()) {
            feedFileBtn.setOnClickListener(v -> {
                if (viewModel.getType() != LEADS_COMPLETE_TASK)
                    getComponent().getPresenter().pickFiles(getTextAfterPrefix());
            });
        }

        chatBtn.setSelected(true);
        chatBtnContainer.setSelected(true);

    }

    /**
     * Chat composer setup. It shows the sender, link shortener and subscriber count and wires the
     * recipient picker, with file picking attached to the file button or, in dialog mode, to the
     * chat button.
     */
    public final void presentDefault() {
        hideQuote();
        switchPreviewList("CHAT");

        // The NOTE reply type hides templates, GIFs and AI even in chat state and turns the
        // template button into a no-op.
        if (replyType == NOTE) {
            setTemplateButtonVisible(false);
            setGifButtonVisible(false);
            setAiRewriteVisible(false);
            templateBtn.setOnClickListener(v -> {
            });
        }

        updateLinkShortenerVisibility(messageTextView.getEditableText());

        replyToTextView.setTextColor(ColorResolver.getColor(R.color.colorAccent));
        updateSender(viewModel.getLastSender());
        updateSendButtonState();
        // Resetting the toast flag before opening the picker lets updateSendButtonState warn again
        // about a disabled chat after a new recipient is chosen.
        replyToContainer.setOnClickListener(view -> {
            viewModel.setToastDisableChatShowing(false);
            getComponent().getPresenter().showReplyToPicker(getActivity().getSupportFragmentManager());
        });

        updateSubscribersLabel();
        replyToTextView.setVisibility(View.VISIBLE);

        replyToContainer.getVisibility();


        // In the feed, file picking is refused while the chat is disabled or while the send button
        // is selected.
        if (isFeedTypeNotReply()) {
            if (4 != viewModel.getType()) {
                feedFileBtn.setVisibility(View.VISIBLE);
            }

            feedFileBtn.setOnClickListener(v -> {
                if (this.viewModel.getType() != LEADS_COMPLETE_TASK) {
                    String message = getTextAfterPrefix();
                    PreparebleModel viewModel = this.viewModel;
                    if (viewModel != null && !((ReplyToContactViewModel) viewModel).isChatDisable() && !send.isSelected()) {
                        getComponent().getPresenter().pickFiles(message);
                    }
                }
            });
        } else {
            // transform chat icon
            chatBtn.setImageResource(R.drawable.ic_filter_reply);

            // In REPLY_TO_DIALOG the chat toggle is reused as the attach button, with the filter
            // icon and the same guards as the feed file button.
            chatBtn.setOnClickListener(v -> {
                String message = getTextAfterPrefix();
                PreparebleModel viewModel = this.viewModel;
                if (viewModel != null && !((ReplyToContactViewModel) viewModel).isChatDisable() && !send.isSelected()) {
                    getComponent().getPresenter().pickFiles(message);
                }
            });
        }

        chatBtn.setSelected(true);
        chatBtnContainer.setSelected(true);
    }

    /**
     * Adds a fresh AiRewriteFragment to the child container and removes any earlier one by tag in
     * the same transaction, so only one rewrite panel exists. The container with
     * CHILD_CONTAINER_ID must already be in the hierarchy, which setupMenu's inset listener
     * ensures.
     */
    public final void showRewriteFragment() {
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        AiRewriteFragment rewriteFragment = (AiRewriteFragment) getChildFragmentManager().findFragmentByTag(REWRITE_FRAGMENT_TAG);

        if (rewriteFragment != null)
            fragmentTransaction.remove(rewriteFragment);

        rewriteFragment = new AiRewriteFragment();
        fragmentTransaction.add(CHILD_CONTAINER_ID, rewriteFragment, REWRITE_FRAGMENT_TAG);
        fragmentTransaction.commit();
    }

    /**
     * With true, the quote row is hidden and the voice controller's quote cleared whatever the
     * model holds. With false, the row mirrors viewModel.getQuoteModel(): visible with author and
     * text when set, hidden otherwise, and the controller gets the same model.
     */
    public final void updateQuotePreview(boolean resetQuote) {
        if (resetQuote) {
            quoteContainer.setVisibility(View.GONE);
            voiceViewController.setQuote(null);
            return;
        }
        ReplyToModel quoteModel = viewModel.getQuoteModel();
        if (quoteModel != null) {
            quoteContainer.setVisibility(View.VISIBLE);
            quoteFromTxt.setText(quoteModel.getAuthor());
            quoteContentTxt.setText(quoteModel.getMessage());
        } else {
            quoteContainer.setVisibility(View.GONE);
        }
        voiceViewController.setQuote(quoteModel);
    }

    /**
     * Opens the system dialog that resolves location settings. The user's answer comes back in
     * onActivityResult under LOCATION_SETTINGS_REQUEST_CODE.
     */
    @Override
    public void resolveLocationSettings(LocationSettingsResult result) {
        try {
            startIntentSenderForResult(result.getStatus().getResolution().getIntentSender(),
                    LOCATION_SETTINGS_REQUEST_CODE, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
        }
    }

    /**
     * Wires every listener once the views are bound and builds voiceViewController. Most feed-only
     * controls (toggles, filter, templates, GIFs, AI rewrite, focus handling, link shortener) are
     * wired only outside REPLY_TO_DIALOG.
     */
    @Override
    public void setupViews(View view) {
        ViewStyler.applyStyle(feedFileBtn);
        ViewStyler.applyStyle(gifsBtn);
        ViewStyler.applyStyle(aiRewriteBtn);

        // Outside dialog mode the chat and note toggles switch the reply state through the
        // presenter, and a tap on the already selected toggle does nothing.
        if (isFeedTypeNotReply()) {
            View.OnClickListener chatBtnClickListener = v -> {
                if (!chatBtn.isSelected()) {
                    getComponent().getPresenter().changeReplyState(ReplyToContactViewModel.ReplyState.CHAT);
                }
            };

            chatBtn.setOnClickListener(chatBtnClickListener);
            chatBtnContainer.setOnClickListener(chatBtnClickListener);

            // Installs the inset listener that creates the child container for the GIF and rewrite
            // panels.
            setupMenu();

            View.OnClickListener noteBtnClickListener = v -> {
                if (!noteBtn.isSelected()) {
                    getComponent().getPresenter().changeReplyState(ReplyToContactViewModel.ReplyState.NOTE);
                }
            };

            noteBtn.setOnClickListener(noteBtnClickListener);
            noteBtnContainer.setOnClickListener(noteBtnClickListener);

            // Closes the keyboard and AI suggestions before opening the timeline filter.
            filterButton.setOnClickListener(v -> {
                prepareVoiceRecording();
                getComponent().getPresenter().showTimelineFilter(screenRouter.getNavigator());
            });

            templateBtn.setOnClickListener(v -> {
                getComponent().getPresenter().showTemplates(screenRouter.getNavigator());
            });

            // Opening the GIF picker puts the composer into compact mode. Result listeners keyed
            // "gif_selected" and "gif_close" are registered on the child fragment manager with
            // this fragment as lifecycle owner, and registering again replaces the listener for
            // the same key.
            gifsBtn.setOnClickListener(v -> {
                viewModel.setFullMode(false);

                GifPickerFragment gifPickerFragment = new GifPickerFragment();

                // A chosen GIF closes the panel, shows the keyboard after 200 ms and hands the
                // parcelable to the presenter as a single "image" ChosenFile, then re-renders. The
                // presenter must implement NoteRequest for the cast.
                getChildFragmentManager().setFragmentResultListener("gif_selected",
                        this, (requestKey, it) -> {
                            childFragmentContainer.setVisibility(View.GONE);
                            gifDivider.setVisibility(View.GONE);
                            KeyboardUtils.showKeyboardDelayed(container, 200);
                            ((NoteRequest) getComponent().getPresenter())
                                    .onFilesChosen("image", Collections.singletonList((ChosenFile) it.getParcelable("gif_selected")));
                            showContent();
                        });

                getChildFragmentManager().setFragmentResultListener("gif_close", this, (requestKey, it) -> {
                    exitGifPicker();
                    gifDivider.setVisibility(View.GONE);
                });

                // The picker goes into CHILD_CONTAINER_ID, so setupMenu must have created that
                // container first.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(CHILD_CONTAINER_ID, gifPickerFragment);
                transaction.commit();

                // Layout is updated in compact mode first; that branch leaves the child container
                // alone, so making it visible afterwards sticks.
                updateLayoutForMode();

                if (childFragmentContainer != null) {
                    childFragmentContainer.setVisibility(View.VISIBLE);
                    gifDivider.setVisibility(View.VISIBLE);
                }
            });

            this.setupAiRewriteButton();


            // Focus drives the mode. Gaining focus enters full mode, re-renders and raises the
            // soft keyboard unless the type is LEADS_COMPLETE_TASK, while losing focus allows the
            // recipient to change and hides the keyboard. With no view model only the keyboard is
            // handled.
            messageTextView.setOnFocusChangeListener((v, keyboardIsShown) -> {
                if (viewModel == null) {
                    if (!keyboardIsShown) {
                        ActivityUtils.hideKeyboard(getActivity());
                    }
                    return;
                }

                if (keyboardIsShown) {
                    viewModel.setFullMode(true);
                    showContent();
                    if (viewModel.getType() != LEADS_COMPLETE_TASK)
                        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(messageTextView,
                                0);
                } else {

                    viewModel.setChangeReplyToContactAvailable(true);
                    ActivityUtils.hideKeyboard(getActivity());
                }
            });

            // Back pressed while the keyboard is up drops AI suggestions and rewrite state; the
            // Unit return satisfies the Kotlin callback.
            messageTextView.setOnKeyPreImeBack(() -> {
                resetInputState();

                return Unit.INSTANCE;
            });

            // The skip flag takes the old checked value and the box flips. Checked becomes
            // skip=true with the box unchecked, and a second tap gives skip=false with the box
            // checked again. Nothing changes without a view model.
            linkShortenerContainer.setOnClickListener(v -> {
                boolean checked = linkShortenerCheckbox.isChecked();

                PreparebleModel vm = this.viewModel;

                if (vm != null) {
                    ((ReplyToContactViewModel) vm).setShouldSkipLinkShortener(checked);
                    linkShortenerCheckbox.setChecked(!checked);
                }
            });
            // Group and note fragments have no note/chat choice, so the note toggle is removed.
            if (replyType == GROUP_CHAT || replyType == NOTE)
                noteBtnContainer.setVisibility(View.GONE);
        } else {
            noteBtnContainer.setVisibility(View.GONE);
        }

        // Clearing the model first makes hideQuote's rebuild hide the row. The send icon is then
        // recomputed, since the quote may have been the only content.
        quoteRemove.setOnClickListener(v -> {
            viewModel.setQuoteModel(null);
            hideQuote();
            updateSendIcon(getMessageText(), isReplyListEmpty());
        });

        messageTextView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // When the edited range ends exactly at the prefix boundary, the current text is
                // set again under the isSettingText guard, so the other callbacks treat that
                // nested change as programmatic.
                if (!isSettingText && messageTextView.getLengthOfSpannableString() != null) {
                    if (start + count == messageTextView.getLengthOfSpannableString().intValue()) {
                        isSettingText = true;
                        messageTextView.setText(s);
                        isSettingText = false;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is updated for every change, programmatic ones included, while the
                // typing notification and prefix handling run only for user edits.
                updateSendIcon(s, isReplyListEmpty());
                if (!isSettingText) {
                    getComponent().getPresenter().typing();
                    if (messageTextView.getLengthOfSpannableString() != null) {
                        // Deleting into the prefix drops it whole. For "/start " the prefix length
                        // is 6, so erasing the space leaves 6 characters, which clears the field,
                        // ends bot processing and turns start-bot mode off.
                        if (s.length() <= messageTextView.getLengthOfSpannableString().intValue()) {
                            isSettingText = true;

                            messageTextView.setLengthOfSpannableString(null);
                            messageTextView.setText("");

                            clearProcessingState();

                            setStartBotMode(false);

                            isSettingText = false;
                        }
                        // While a bot command is pending and no template is applied, start-bot
                        // mode stays on only while the text is exactly "/command ". Typing
                        // anything after it switches the button back to sending.
                        if (viewModel.isProcessing() && viewModel.getTemplateEntity() == null) {
                            String command = viewModel.getProcessingEntity().getCommand();
                            setStartBotMode(messageTextView.getText().toString().equals("/" + command + " "));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In chat state the recipient can be changed only while the field is empty, so a
                // draft keeps its recipient.
                if (viewModel != null && viewModel.getReplyState() == ReplyToContactViewModel.ReplyState.CHAT) {
                    viewModel.setChangeReplyToContactAvailable(s.length() <= 0);
                }
                updateLinkShortenerVisibility(s);

                // Visibility is re-evaluated on each change because canShowAiRewrite depends on
                // the current text.
                setAiRewriteVisible(true);

                // Text typed by the user cancels any rewrite result and, for an eligible contact
                // chat, debounces a suggestion check. A rewrite that was just applied skips this
                // once.
                if (!hasRewrittenText) {
                    getComponent().getPresenter().resetRewrite();

                    if (canShowSubscribers())
                        scheduleAiSuggestion(s);
                } else {
                    hasRewrittenText = false;
                }
            }

        });

        // A tap anywhere on the composer focuses the field, which in turn enters full mode through
        // the focus listener.
        container.setOnClickListener(v -> requestMessageFocus());

        // The composer starts compact with the action rows hidden.
        setActionsVisibility(false);
        previewsContainer.setTag(PREVIEW_TAG);
        previewsContainer.setItemAnimator(null);
        previewsContainer.addItemDecoration(new PreviewItemDecoration(DimensionUtils2.dpToPx(requireContext(), 4)));

        // Removing a preview also removes its template attachment in chat states. Template
        // previews are added before any chosen files and in attachment order, so index i maps to
        // attachment i while it is in range.
        previewAdapter.setOnRemoveListener((item, integer) -> {
            ReplyToContactViewModel.ReplyState replyState = viewModel.getReplyState();
            boolean chatPreviewList = replyState == ReplyToContactViewModel.ReplyState.CHAT ||
                    replyState == ReplyToContactViewModel.ReplyState.CHAT_ONLY;

            if (viewModel.getTemplateEntity() != null && chatPreviewList) {
                List<Attachment> attachments = viewModel.getTemplateEntity().getMessageAttachments();
                if (attachments.size() > 0 && integer <= attachments.size() - 1) {
                    attachments.remove(integer.intValue());
                }
            }
            // Removes the item from the list of the current state. When that list empties, the
            // preview strip hides and the send icon may switch back to the microphone.
            previewAdapter.removeItem(viewModel.getReplyState(), integer);
            if (isReplyListEmpty()) {
                updateSendIcon(getMessageText(), true);
                previewsContainer.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        });

        previewsContainer.setAdapter(previewAdapter);

        sendButtonContainer.setOnClickListener(v -> onSendClick());

        // The controller's callbacks, in order: send a finished recording and rebuild the quote;
        // open the recipient picker; close the recorder; remove the quote; rebuild the quote; and
        // record the audio state.
        voiceViewController = new VoiceViewContainerController(
                voiceReplyDialog,
                (recordingInfo) -> {
                    getComponent().getPresenter().sendVoiceMessage(recordingInfo);
                    hideQuote();
                    return Unit.INSTANCE;
                },
                (v) -> replyToContainer.callOnClick(),
                () -> {
                    PreparebleModel vm = this.viewModel;
                    if (vm != null) {
                        ((ReplyToContactViewModel) vm).setVoiceIsOn(false);
                        viewModel.setRecordingInfo(null);
                    }
                    // Pager swiping is turned off while recording on a CardActivity and turned
                    // back on here when the recorder closes, and the hidden composer reappears.
                    if (requireActivity() instanceof CardActivity) {
                        ((CardActivity) requireActivity()).setPagingEnabled(true);
                    }
                    container.setVisibility(View.VISIBLE);
                    return Unit.INSTANCE;
                },
                () -> {
                    quoteRemove.callOnClick();
                    return Unit.INSTANCE;
                },
                () -> {
                    hideQuote();
                    return Unit.INSTANCE;
                },
                (state, recordingInfo) -> {
                    // State changes close any GIF or rewrite panel and store the audio state and
                    // recording in the view model.
                    if (viewModel != null) {
                        if (childFragmentContainer != null) {
                            childFragmentContainer.setVisibility(View.GONE);
                            gifDivider.setVisibility(View.GONE);
                        }
                        viewModel.setAudioVoiceState(state);
                        viewModel.setRecordingInfo(recordingInfo);
                    }

                    // A paused recording gives swiping back to the card pager even though the
                    // recorder stays open.
                    if (state == VoiceViewContainerController.AudioState.PAUSE && requireActivity() instanceof CardActivity) {
                        ((CardActivity) requireActivity()).setPagingEnabled(true);
                    }
                    return Unit.INSTANCE;
                },
                getComponent().getPresenter().getVoiceRecorder()
        );

        // Runs after the TextWatcher is attached, so a pre-filled message goes through the same
        // icon, shortener and suggestion updates as typed text.
        if (getArguments() != null) {
            String preMessage = getArguments().getString(PRE_MESSAGE_TEXT, "");
            if (!preMessage.isEmpty()) {
                messageTextView.setMaxLines(6);
                messageTextView.setText(preMessage);
            }
        }
    }

    @Override
    public void showGeoSearchHint() {
        // Shows the search hint with no icons and keeps whatever click listener the row already
        // had.
        setLocationText(
                ResourceUtils.getString(R.string.message_geo_search),
                colorTextDisabled,
                null, null, null, null
        );
    }

    @Override
    public void showGeoAddress(String address) {
        // The address gets a delete icon at the end, and a tap removes the location from the note.
        setLocationText(
                address,
                colorTextDisabled,
                null, null, getGeoLocationDeleteDrawable, null
        );

        locationCompoundTextView.setOnClickListener(getGeoRemoveClickListener());
    }

    @Override
    public void showGeoAddAction() {
        // The only geo state with a marker at the start and the enabled colour. A tap asks for the
        // location and may open system settings.
        setLocationText(
                ResourceUtils.getString(R.string.message_geo_add),
                colorTextEnabled,
                geoLocationMarkerDrawable,
                null, null, null
        );

        locationCompoundTextView.setOnClickListener(getGeoAddClickListener());
    }

    @Override
    public void showGeoUnavailable() {
        // The unavailable message uses the remove listener, so a tap resets the row to the add
        // action and clears any stored response.
        setLocationText(
                ResourceUtils.getString(R.string.message_geo_not_available),
                colorTextDisabled,
                geoLocationErrorDrawable,
                null, null, null
        );

        locationCompoundTextView.setOnClickListener(getGeoRemoveClickListener());
    }

    @Override
    public void setLinkShortenerVisible(boolean visible) {
        if (visible) linkShortenerContainer.setVisibility(View.VISIBLE);
        else linkShortenerContainer.setVisibility(View.GONE);
    }

    @Override
    public void setSalesBotActive(boolean active) {
        if (active) {
            // The template button is tinted to show whether a sales bot is running.
            templateBtn.setColorFilter(ColorResolver.getColor(R.color.active_sales_bot));
        } else {
            templateBtn.setColorFilter(ColorResolver.getColor(R.color.file_btn_color));
        }
    }

    @Override
    public void showFilterButton(boolean filterVisible) {
        // The button is shown whatever the argument, which only selects the visible or hidden
        // filter icon.
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setImageResource(filterVisible ? R.drawable.ic_timeline_filter_visible
                : R.drawable.ic_timeline_filter_invisible);
    }

    public final View.OnClickListener getGeoRemoveClickListener() {
        // The row is reset to "add" before the stored response is dropped, so sendNote then makes
        // a plain note.
        return v -> {
            showGeoAddAction();
            viewModel.setGeoLocationResponse(null);
        };
    }

    public final View.OnClickListener getGeoAddClickListener() {
        return v -> requestLocation(true);
    }

    /**
     * The drawable order is start, top, end, bottom, as in
     * setCompoundDrawablesWithIntrinsicBounds.
     */
    public final void setLocationText(String text, ColorStateList color, Drawable startDrawable, Drawable topDrawable, Drawable endDrawable, Drawable bottomDrawable) {
        setLocationTextWithIcons(text, startDrawable, topDrawable, endDrawable, bottomDrawable);
        locationCompoundTextView.setTextColor(color);
    }

    public final void setLocationTextWithIcons(String text, Drawable startDrawable, Drawable topDrawable, Drawable endDrawable, @Nullable Drawable bottomDrawable) {
        locationCompoundTextView.setText(text);
        locationCompoundTextView.setCompoundDrawablesWithIntrinsicBounds(startDrawable, topDrawable, endDrawable, bottomDrawable);
    }

    /**
     * Returns a third of the window height, but not less than the navigation bar height. Example:
     * a 2400 px window gives 800, and with a 126 px bar the result stays 800. API 30 and above
     * measure the current window; older releases use the display height.
     */
    public final int computePreviewHeight(int navBarHeight) {
        int screenHeight;

        if (Build.VERSION.SDK_INT >= 30) {
            screenHeight = requireActivity()
                    .getWindowManager()
                    .getCurrentWindowMetrics()
                    .getBounds()
                    .height() / 3;
        } else {
            screenHeight = requireActivity()
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getHeight() / 3;
        }

        return Math.max(navBarHeight, screenHeight);
    }

    public final boolean isFeedTypeNotReply() {
        // REPLY_TO_DIALOG is the compact dialog layout without the chat/note toggles and feed-only
        // buttons.
        return replyType != REPLY_TO_DIALOG;
    }

    /**
     * Listens to decor view insets. The first pass with a visible navigation bar creates the child
     * panel container, hidden, and later passes only resize it when the computed height changes.
     */
    public final void setupMenu() {
        ViewIds.setOnApplyWindowInsetsListener(
                requireActivity().getWindow().getDecorView(),
                (v, insets) -> {
                    boolean navBarShowing = insets.isVisible(
                            WindowInsetsCompat.Type.navigationBars()
                    );

                    int navBarHeight = insets
                            .getInsets(WindowInsetsCompat.Type.navigationBars())
                            .bottom;

                    if (navBarShowing) {
                        int height = computePreviewHeight(navBarHeight);

                        ConstraintLayout.LayoutParams params = buildPreviewLayoutParams(height);

                        // The view id is fixed to CHILD_CONTAINER_ID because the fragment
                        // transactions look up the container by that id.
                        if (childFragmentContainer == null) {
                            childFragmentContainer = new FragmentContainerView(requireContext());

                            childFragmentContainer.setId(CHILD_CONTAINER_ID);

                            replyFragmentRoot.addView(childFragmentContainer, params);

                            childFragmentContainer.setVisibility(View.GONE);
                            gifDivider.setVisibility(View.GONE);
                        }

                        // Layout params are only reset when the height differs, which avoids a
                        // relayout on every inset pass.
                        if (childFragmentContainer != null) {
                            if (height != childFragmentContainer.getHeight()) {
                                childFragmentContainer.setLayoutParams(params);
                            }
                        }
                    }
                    // The insets are returned unchanged so they keep reaching other views.
                    return insets;
                }
        );
    }

    public final void requestLocation(boolean withActivityStart) {
        // true comes from taps and from an accepted settings dialog, false from the automatic
        // lookup in presentNote, and the presenter gets it unchanged.
        getComponent().getPresenter().requestLocation(withActivityStart);
    }

    public final void resetInputState() {
        getComponent().getPresenter().hideAiSuggestions();
        getComponent().getPresenter().resetRewrite();
    }

    /**
     * Only chat, group and direct modes show a recipient. A null chat falls back to all managers;
     * otherwise the name is shown, templates and GIFs come back, and the field's editability is
     * set from the chat.
     */
    public void updateSender(ChatMessage chat) {
        if (viewModel != null &&
                (viewModel.getReplyState() == ReplyToContactViewModel.ReplyState.CHAT ||
                        viewModel.getReplyState() == ReplyToContactViewModel.ReplyState.GROUP ||
                        viewModel.isDirect())
        ) {
            if (chat == null) {
                showAllManagers();
            } else {
                setTemplateButtonVisible(true);
                setGifButtonVisible(true);

                chatSender = chat;

                String talksName = chat.getFullNameWithOrigin();
                replyToTextView.setText(talksName);
                voiceViewController.setRecipientName(talksName);

                // A contact with several talks and none selected, with a talks id of 0, can't
                // receive a message, so the field becomes read-only with an explaining hint.
                if (chat.getSelectedTalksId() == 0 && chat.hasSeveralTalks()) {
                    messageTextView.setHint(ResourceUtils.getString(R.string.cant_write_in_talks_with_multi_talks));
                    messageTextView.setEditable(false);
                } else {
                    messageTextView.setHint(ResourceUtils.getString(R.string.feed_reply_hint_message));
                    messageTextView.setEditable(viewModel.getEnabled());
                }

                // AI suggestions and rewrites only apply to contacts, so any other sender type
                // clears them.
                if (chatSender.getType() != ChatMessage.Type.CONTACT) {
                    resetInputState();
                }
            }
        }
    }

    @Override
    public void onTemplateChosen(TemplateEntity templateEntity) {
        // The text prefix goes in first, then the previews; start-bot mode is switched off last so
        // the send button returns to normal.
        applyTemplateText(templateEntity);

        applyTemplateAttachments(templateEntity);

        setStartBotMode(false);
    }

    @Override
    public void showBotCommand(ProcessingEntity entity) {
        // The guard keeps the TextWatcher from treating the inserted command as typing or as an
        // edit of the prefix.
        isSettingText = true;

        String textCommand = "/" + entity.getCommand();
        SpannableString span = new SpannableString(textCommand + " ");
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, textCommand.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The prefix length covers "/command" but not the trailing space. For command "start" the
        // text is "/start " with bold on the first six characters and a prefix of 6, so
        // getTextAfterPrefix returns what follows.
        messageTextView.setLengthOfSpannableString(textCommand.length());
        messageTextView.setText(span);

        isSettingText = false;

        moveCursorToEnd();
    }

    public final void applyTemplateText(@NonNull TemplateEntity templateEntity) {
        // Re-applies the sender and disabled-chat state before the text changes.
        updateSendButtonState();

        isSettingText = true;

        // Bold "name:" is the prefix that getTextAfterPrefix strips. Name "Promo" and content "Hi"
        // give "Promo:Hi" with prefix length 6.
        String textBeforeTemplateContent = templateEntity.getName().concat(":");
        SpannableString span = new SpannableString(textBeforeTemplateContent + templateEntity.getContent());
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, textBeforeTemplateContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTextView.setLengthOfSpannableString(textBeforeTemplateContent.length());
        messageTextView.setText(span);

        isSettingText = false;

        moveCursorToEnd();
    }


    /**
     * Replaces any previews with the template's attachments; a null template just clears them.
     */
    public final void applyTemplateAttachments(TemplateEntity templateEntity) {
        clearPreviews();
        if (templateEntity == null) {
            return;
        }
        List<Attachment> attachments;
        TemplateAttachment templateAttachment;
        List<PreviewItem> previewItems;

        attachments = templateEntity.getMessageAttachments();
        templateAttachment = templateEntity.getAttachment();
        // The single template attachment is added to the message attachments list. An empty type
        // becomes "file", and the id is stored as an external id or a file id depending on where
        // it lives.
        if (templateAttachment != null) {
            String type = templateAttachment.getType();
            if (TextUtils.isEmpty(type)) {
                type = "file";
            }
            Attachment attachment = new Attachment(null, null, null, null, type, null);
            attachment.setName(templateAttachment.getName());
            if (templateAttachment.isExternal()) {
                attachment.setExternalId(templateAttachment.getId());
            } else {
                attachment.setFileId(templateAttachment.getId());
            }
            attachments.add(attachment);
        }


        previewItems = toAttachmentItems(attachments);
        // Previews are added to the chat list only in full mode. In compact mode the strip is
        // hidden and the items are not added to the adapter.
        if (previewItems.size() > 0 && viewModel.isFullMode()) {
            previewsContainer.setVisibility(View.VISIBLE);
            previewAdapter.getChatItems().addAll(previewItems);
            previewAdapter.showItems(previewAdapter.getChatItems());
        } else {
            previewsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Preview ids are the list positions as strings, and the items are marked as not local, so
     * sendChosenFiles does not upload them.
     */
    @NonNull
    public final List<PreviewItem> toAttachmentItems(List<Attachment> attachments) {
        List<PreviewItem> result = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            result.add(new PreviewItem(String.valueOf(i), attachments.get(i).getName(), attachments.get(i), null, false, null));
        }
        return result;
    }

    public final void clearProcessingState() {
        // Ends bot command processing, used when the user deletes the command prefix.
        viewModel.setProcessing(false);
        viewModel.setProcessingEntity(null);
    }

    /**
     * Set around programmatic setText calls so the TextWatcher skips typing notifications and
     * prefix handling for them.
     */
    public boolean isSettingText;

    /**
     * Registers the rewrite result listeners once. A tap then hands the current text to the
     * presenter, switches to compact mode and opens the rewrite panel in the child container.
     */
    public final void setupAiRewriteButton() {
        registerRewriteListeners();

        aiRewriteBtn.setOnClickListener(view -> {
            requestAiSuggestion();

            viewModel.setFullMode(false);

            showRewriteFragment();

            updateLayoutForMode();

            if (childFragmentContainer != null) {
                childFragmentContainer.setVisibility(View.VISIBLE);
            }
        });

    }

    public final void registerRewriteListeners() {
        // Closing the rewrite panel returns to full mode with the keyboard, through the same path
        // as closing the GIF picker.
        getChildFragmentManager().setFragmentResultListener("result_close", this, (requestKey, it) -> {
            exitGifPicker();
        });

        // The int is an index into MessageRef.values(). UNDO restores the text saved before the
        // rewrite, which must be non-null; any other option asks the presenter to rewrite the
        // current text. The loading overlay stays until applyRewrittenText or hideLoading removes
        // it.
        getChildFragmentManager().setFragmentResultListener("result_pending", this, (requestKey, it) -> {
            exitGifPicker();
            showLoading();

            final int selectedMessage = it.getInt("result_pending");

            if (MessageRef.values()[selectedMessage] == MessageRef.UNDO) {
                String origin = getComponent().getPresenter().getTextBeforeRewrite();
                Objects.requireNonNull(origin, "Rewritten text must not be null");

                applyRewrittenText(origin);
            } else {
                getComponent().getPresenter().rewriteText(selectedMessage, getMessageText().toString());
            }
        });
    }

    public final void exitGifPicker() {
        // childFragmentContainer is used without a null check, so this must only run after
        // setupMenu has created the container.
        viewModel.setFullMode(true);
        childFragmentContainer.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(container);
    }

    public final void requestAiSuggestion() {
        // The presenter prepares the rewrite first and then receives the untrimmed current text.
        getComponent().getPresenter().prepareRewrite();

        String message = getMessageText().toString();
        getComponent().getPresenter().setTextToRewrite(message);
    }

    @Override
    public void showLoading() {
        // The field is locked and the overlay catches taps until hideLoading reverses both.
        messageTextView.setEditable(false);
        loadingState.setVisibility(View.VISIBLE);
        loadingState.setOnClickListener(view -> {
            // to prevent all other actions
        });
    }

    /**
     * Gates AI suggestions in afterTextChanged. It needs AI enabled in the global version, a chat
     * or chat-only state, and a last sender of type CONTACT.
     */
    public final boolean canShowSubscribers() {
        boolean canShowSubscribers = viewModel != null &&
                (((ReplyToContactViewModel) viewModel).getReplyState() == ReplyToContactViewModel.ReplyState.CHAT ||
                        ((ReplyToContactViewModel) viewModel).getReplyState() == ReplyToContactViewModel.ReplyState.CHAT_ONLY);

        boolean permittedReceiverType = viewModel != null &&
                ((ReplyToContactViewModel) viewModel).getLastSender() != null &&
                (((ReplyToContactViewModel) viewModel).getLastSender().getType() == ChatMessage.Type.CONTACT);

        return isGlobalVersionEnabled() && canShowSubscribers && permittedReceiverType;
    }

    public final boolean isGlobalVersionEnabled() {
        // AppSettings.getVersion() must return non-null, or equals throws.
        return getComponent().getPresenter().isAiEnabled() && AppSettings.getVersion().equals("globalVersion");
    }

    /**
     * Reuses the location row to show a plural subscriber count, which opens the subscriber list
     * when tapped. The row appears only in full mode and hides when subscribers are not shown.
     */
    public final void updateSubscribersLabel() {
        if (viewModel.isShowSubscribers()) {
            int count = viewModel.getSubscribersCount();

            String message = ResourceUtils.getQuantityString(R.plurals.subscribers, count, count);

            setLocationText(message, colorSelector, null, null, null, null);

            locationCompoundTextView.setOnClickListener((view) ->
                    getComponent().getPresenter().showSubscribers(getActivity().getSupportFragmentManager()));

            if (viewModel.isFullMode()) {
                locationCompoundTextView.setVisibility(View.VISIBLE);
            } else {
                locationCompoundTextView.setVisibility(View.GONE);
            }

            locationCompoundTextView.setEnabled(true);
        } else {
            locationCompoundTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Focus and the keyboard are requested 200 ms later on the main looper, and the request is
     * dropped if the fragment has been detached by then.
     */
    public final void requestMessageFocus() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    final Activity activity = getActivity();

                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            messageTextView.requestFocus();
                            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .showSoftInput(messageTextView, 0);
                        });
                    }
                },
                REQUEST_FOCUS_DELAY
        );
    }

    public final void prepareVoiceRecording() {
        // Closes the keyboard and AI suggestions before another surface, such as the recorder or
        // the filter, takes over.
        KeyboardUtils.hideKeyboard(requireActivity());
        getComponent().getPresenter().hideAiSuggestions();
    }

    // send button methods

    public final void onSendClick() {
        // With no view model there is no reply state to branch on, so the tap is ignored.
        if (viewModel == null) {
            return;
        }

        ReplyToContactViewModel.ReplyState replyState = viewModel.getReplyState();
        ReplyToContactViewModel.SendState sendState = viewModel.getSendState();

        // Notes first upload local attachments and only then send the note. The other states
        // either start voice recording, when the button shows the microphone, or send a reply.
        switch (replyState) {
            case NOTE:
            case NOTE_ONLY: {
                final String message = getTrimmedText();

                final List<PreviewItem> chosenFiles = previewAdapter.getCurrentItems();

                // Every local file is declared with name and size for the upload. Only a
                // successful upload continues to sendChosenFiles and sendNote; the error callback
                // does nothing.
                if (!chosenFiles.isEmpty()) {

                    List<FileAttachmentItem> requestFiles = new ArrayList<>();

                    for (PreviewItem file : chosenFiles) {
                        if (file.isLocalFile()) {
                            ChosenFile chosenFile = file.getChosenFile();
                            if (chosenFile != null && file.isLocalFile()) {
                                requestFiles.add(new FileAttachmentItem(file.getName(), chosenFile.getSize()));
                            }
                        }
                    }

                    ((NoteRequest) getComponent().getPresenter())
                            .uploadFiles(requestFiles, sendSuccessOrNot -> {
                                // sendNote runs only when sendChosenFiles reports the text still
                                // needs sending, and it rejects the note while previews remain.
                                if (sendSuccessOrNot && sendChosenFiles(message)) {
                                    sendNote();
                                }
                                return null;
                            }, err -> null);
                    return;
                }

                if (sendChosenFiles(message)) {
                    sendNote();
                }
                return;
            }
            default:
                // The microphone state means there is nothing to send, so the tap starts voice
                // recording once RECORD_AUDIO is granted; a refusal shows a toast.
                if (sendState == ReplyToContactViewModel.SendState.MIC && getComponent().getPresenter().isVoiceMessagesAvailable()) {
                    String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};

                    PermissionHelper.INSTANCE.request(
                            requireActivity(),
                            new PermissionHelper.Request(
                                    permissions,
                                    () -> {
                                        // Recording needs voice settings from the sender's origin,
                                        // and without them the grant does nothing. The file size
                                        // limit comes from there.
                                        if (viewModel == null) {
                                            return Unit.INSTANCE;
                                        }
                                        MessageStatus senderOriginSettings = viewModel.getSenderOriginSettings();
                                        if (senderOriginSettings == null) {
                                            return Unit.INSTANCE;
                                        }
                                        if (senderOriginSettings.getVoiceSettings() == null) {
                                            return Unit.INSTANCE;
                                        }
                                        prepareVoiceRecording();
                                        container.setVisibility(View.GONE);
                                        viewModel.setVoiceIsOn(true);
                                        viewModel.setFullMode(false);

                                        RecordingInfo recordingInfo = new RecordingInfo();
                                        recordingInfo.setVoiceFileSizeLimit(senderOriginSettings.getVoiceSettings().getFileSizeLimit());
                                        // Card pager swiping is off during recording; the
                                        // recorder's close and pause callbacks in setupViews turn
                                        // it back on.
                                        if (requireActivity() instanceof CardActivity) {
                                            ((CardActivity) requireActivity()).setPagingEnabled(false);
                                        }
                                        voiceViewController.startRecording(recordingInfo);
                                        return Unit.INSTANCE;
                                    },
                                    () -> {
                                        ToastUtils.showToast(R.string.grant_permissions);
                                        return Unit.INSTANCE;
                                    }
                            )
                    );
                    return;
                }
                // A disabled chat blocks sending in chat states, while group replies are sent
                // without that check.
                switch (replyState) {
                    case CHAT:
                    case CHAT_ONLY:
                        if (!viewModel.isChatDisable()) {
                            sendReply();
                        }
                        break;
                    case GROUP:
                        sendReply();
                        break;
                    default:
                        break;
                }
        }
    }

    /**
     * True when a bot command is pending and the text starts with "/command ". Command "start"
     * with text "/start hi" qualifies; "/start" without the space does not.
     */
    public final boolean isStartBotCommandTyped() {
        ProcessingEntity processingEntity = viewModel.getProcessingEntity();
        if (processingEntity == null) {
            return false;
        }
        boolean isPrefixEqualProcessingEntityCommand = messageTextView.getText().toString()
                .startsWith("/" + processingEntity.getCommand() + " ");
        return isPrefixEqualProcessingEntityCommand && viewModel.isProcessing();
    }

    /**
     * Uses two forms of the text: the part after the bold prefix for normal sends and bot checks,
     * and the full trimmed text for a bot command sent as a message.
     */
    public final void sendReply() {
        final String processingEntityTextMessage = getTextAfterPrefix();
        final String mes = getMessageText().toString().trim();
        final List<PreviewItem> chosenFiles = previewAdapter.getCurrentItems();

        // With attachments the files are uploaded first and the rest waits for the callback; the
        // method returns here.
        if (!chosenFiles.isEmpty()) {

            List<FileAttachmentItem> requestFiles = new ArrayList<>();

            for (PreviewItem file : chosenFiles) {
                if (file.isLocalFile()) {
                    ChosenFile chosenFile = file.getChosenFile();
                    if (chosenFile != null && file.isLocalFile()) {
                        requestFiles.add(new FileAttachmentItem(file.getName(), chosenFile.getSize()));
                    }
                }
            }

            ((NoteRequest) getComponent().getPresenter())
                    .uploadFiles(requestFiles, sendSuccessOrNot -> {
                        // sendChosenFiles returns true when the text still needs its own message,
                        // which is then sent without the prefix. Otherwise the text went as a
                        // caption and only the quote is rebuilt.
                        if (sendSuccessOrNot) {
                            if (sendChosenFiles(processingEntityTextMessage)) {
                                sendMessage(processingEntityTextMessage.trim());
                            } else {
                                hideQuote();
                            }
                        }
                        return null;
                    }, err -> null);
            return;
        }

        // In start-bot mode with nothing after the command, the chat id is set and the bot is
        // started. Outside start-bot mode the full text, including the command, is sent, and an
        // empty field gets a toast.
        if (isStartBotCommandTyped()) {
            if (viewModel.isStartBot() && TextUtils.isEmpty(processingEntityTextMessage)) {
                startBot();
                getComponent().getPresenter().startBot(viewModel.getProcessingEntity()); // start bot
            } else if (!viewModel.isStartBot() && !TextUtils.isEmpty(mes)) {
                sendMessage(mes);
            } else if (!viewModel.isStartBot() && TextUtils.isEmpty(mes)) {
                ToastUtils.showToast(R.string.message_empty, getContext());
            } else {
                ToastUtils.showToast(R.string.error_general_description, getContext());
            }
        } else if (TextUtils.isEmpty(processingEntityTextMessage)) {
            ToastUtils.showToast(R.string.message_empty, getContext());
        } else if (!TextUtils.isEmpty(processingEntityTextMessage)) {
            sendMessage(processingEntityTextMessage.trim());
        } else {
            ToastUtils.showToast(R.string.error_general_description, getContext());
        }
        // Previews are cleared after every path that returns here, including the toast paths.
        clearPreviews();
    }

    /**
     * Sends the attached local files; returns true when the text still has to be sent on its own.
     */
    public final boolean sendChosenFiles(String message) {
        // The feed presenter learns the current reply state before any file goes out.
        getComponent()
                .getFeedPresenter()
                .setReplyState(viewModel.getReplyState());

        final List<PreviewItem> chosenFiles = previewAdapter.getCurrentItems();

        // The method answers whether the text still needs its own message. Example: [local, local]
        // makes the second file carry the text as caption and returns false. [template, local] or
        // [local, template] returns true because a non-local item is present.
        boolean messageSent = true;

        if (!chosenFiles.isEmpty()) {
            messageSent = false;

            for (int i = 0; i < chosenFiles.size(); i++) {
                PreviewItem file = chosenFiles.get(i);
                if (file.isLocalFile()) {
                    // A caption is attached only when the last item is local and no non-local item
                    // came before it.
                    boolean isLastAttachmentToSend = (i == chosenFiles.size() - 1);
                    boolean isLastAttachmentAlsoAMessage = isLastAttachmentToSend && !messageSent;

                    if (isLastAttachmentAlsoAMessage) {
                        //last attachment is also a message
                        getComponent().getFeedPresenter().setAttachmentCaption(message);
                    }

                    getComponent().getPresenter().sendFile(
                            message,
                            file.getSourceKey(),
                            file.getChosenFile(),
                            isLastAttachmentAlsoAMessage
                    );
                } else {
                    // Non-local items such as template attachments are not uploaded here and mark
                    // the text as needing its own send.
                    messageSent = true;
                }
            }
        }

        clearPreviews();

        // The previews are already cleared, so a following sendNote passes its check for empty
        // previews.
        return messageSent;
    }

    public final void sendNote() {
        String message = getTrimmedText();

        // A note needs text and no unsent previews; otherwise a toast asks the user to fill in the
        // text.
        if (TextUtils.isEmpty(message) || !previewAdapter.getCurrentItems().isEmpty()) {
            ToastUtils.showToast(R.string.please_fill_the_text);
        } else {
            NoteModel noteModel = new NoteModel();
            noteModel.setText(message);

            // A resolved geo note makes the note a non-editable location note carrying the geo
            // model; otherwise a plain text note is added.
            if (viewModel.getGeoLocationResponse() != null &&
                    viewModel.getGeoLocationResponse().getGeoNoteModel() != null
            ) {
                noteModel.setNoteType(24);
                noteModel.setCustomObject(viewModel.getGeoLocationResponse().getGeoNoteModel());
                noteModel.setEditable(false);

                getComponent().getPresenter().addNote(noteModel);
            } else {
                noteModel.setNoteType(4);

                getComponent().getPresenter().addNote(noteModel);
            }

            // After sending, the field is cleared, the location row resets to "add", and previews
            // and the applied template are dropped.
            messageTextView.setText(null);

            showGeoAddAction();
            clearPreviews();
            viewModel.setTemplateEntity(null);
        }
    }

    /**
     * Needs a view model with a contacts container. The processing entity then gets the first chat
     * id from the sender's chats map, in that map's iteration order, and is left unchanged when
     * there are none.
     */
    public final void startBot() {
        if (viewModel == null || ((ReplyToContactViewModel) viewModel).getContactsContainer() == null) {
            return;
        }
        if (chatSender != null && chatSender.getChats() != null) {
            Iterator<String> iterator = chatSender.getChats().keySet().iterator();
            if (iterator.hasNext()) {
                String chatId = iterator.next();
                viewModel.getProcessingEntity().setChatId(chatId);
            }
        }
    }

    public final void hideKeyboard() {
        // Closes the keyboard and also hides AI suggestions, used when the composer collapses.
        KeyboardUtils.closeKeyboard(getActivity());
        getComponent().getPresenter().hideAiSuggestions();
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment. It runs the debounced suggestion checks.
     */
    public Handler uiHandler = new Handler();

    public final void clearPreviews() {
        // Hides the preview strip before clearing the adapter.
        previewsContainer.setVisibility(View.GONE);
        previewAdapter.clear();
    }

    @Override
    public void applyRewrittenText(String rewritten) {
        // The flag is set before setText so the afterTextChanged it triggers does not reset the
        // rewrite or schedule a new suggestion.
        hasRewrittenText = true;

        messageTextView.setText(rewritten);

        messageTextView.setSelection(getMessageText().length());

        hideLoading();
    }

    @Override
    public void hideLoading() {
        // Reverses showLoading: the field is editable again and the overlay no longer catches
        // taps.
        messageTextView.setEditable(true);
        loadingState.setOnClickListener(null);
        loadingState.setVisibility(View.GONE);
    }

    /**
     * Debounces AI suggestion checks by cancelling the previous pending run before scheduling a
     * new one. Typing three characters quickly posts three checks, but only the last runs, 600 ms
     * after the final key.
     */
    public final void scheduleAiSuggestion(Editable s) {
        final Runnable pendingCheck = pendingSuggestionCheck;

        if (pendingCheck != null) {
            uiHandler.removeCallbacks(pendingCheck);
        }

        // From 1 to 2499 characters a check is scheduled. It reads the field when it runs, not the
        // Editable passed in.
        if (s.length() >= 1 && s.length() < 2500) {
            // the result of this check does not gate the scheduling
            Character.isLetterOrDigit(s.charAt(s.length() - 1));
            Runnable runnable = pendingSuggestionCheck =
                    () -> getComponent().getPresenter().checkAiSuggestions(getMessageText().toString());
            uiHandler.postDelayed(runnable, 600);
        } else if (s.length() >= 2500) {
            // 2500 characters or more gets a too-long notice instead of a check, and an empty
            // field hides suggestions.
            getComponent().getPresenter().showTextTooLong();
        } else {
            getComponent().getPresenter().hideAiSuggestions();
        }
    }

    /**
     * The last scheduled suggestion check, kept so the next keystroke can cancel it.
     */
    public Runnable pendingSuggestionCheck;

    /**
     * The view model computes the send state from the text, whether the preview list is empty and
     * whether voice is available, and returns a flag along with it.
     */
    public final void updateSendIcon(CharSequence s, boolean isReplyListEmpty) {
        if (viewModel == null) {
            return;
        }
        Pair2<Boolean, ReplyToContactViewModel.SendState> pair = ((ReplyToContactViewModel) viewModel)
                .setSendState(s, isReplyListEmpty, getComponent().getPresenter().isVoiceMessagesAvailable());
        // When the first value is false the icon stays as it is. When true, MIC and SEND pick
        // their icons and any other state leaves the icon unchanged.
        if (!pair.getFirst()) {
            return;
        }

        switch (pair.getSecond()) {
            case MIC:
                send.setImageResource(R.drawable.mic_ic);
                break;

            case SEND:
                send.setImageResource(R.drawable.reply_send);
                break;

            default:
                break;
        }
    }

    @Override
    public void setStartBotMode(boolean state) {
        if (viewModel != null) {
            ((ReplyToContactViewModel) viewModel).setStartBot(state);
        }
        // Start-bot mode turns the send button into a labelled "start" button with its own
        // background and a white icon.
        if (state) {
            sendButtonLabel.setVisibility(View.VISIBLE);
            sendButtonLabel.setText(R.string.start);

            sendButtonContainer.setBackground(getResources().getDrawable(R.drawable.feed_salesbot_btn_background));
            send.setColorFilter(getResources().getColor(R.color.mdtp_white));
        } else {
            sendButtonLabel.setVisibility(View.GONE);
            sendButtonLabel.setText(null);

            sendButtonContainer.setBackground(null);
            send.setColorFilter(getResources().getColor(R.color.blueBorder));

            // Leaving start-bot mode resets the tint to blue and then lets updateSendButtonState
            // grey it out if the chat is disabled.
            updateSendButtonState();
        }
    }

    /**
     * "CHAT" binds the chat list and any other value binds the note list. The strip is shown when
     * that list has items in full or direct mode, and is never hidden here.
     */
    public final void switchPreviewList(String mode) {
        List<PreviewItem> listToBind;

        if (mode.equals("CHAT")) {
            listToBind = previewAdapter.getChatItems();
            previewAdapter.showItems(listToBind);
        } else {
            listToBind = previewAdapter.getNoteItems();
            previewAdapter.showItems(listToBind);
        }

        if (!listToBind.isEmpty()) {
            if (viewModel.isFullMode() || viewModel.isDirect())
                previewsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Preview ids are the list positions as strings. The items are marked local and tagged with
     * the attachments key, so sendChosenFiles uploads them.
     */
    public final List<PreviewItem> toChosenFileItems(String s, @NonNull List<? extends ChosenFile> chosenFiles) {
        List<PreviewItem> result = new ArrayList<>();
        for (int i = 0; i < chosenFiles.size(); i++) {
            result.add(new PreviewItem(String.valueOf(i), chosenFiles.get(i).getDisplayName(), null, chosenFiles.get(i), true, s));
        }
        return result;
    }

    /**
     * Returns a new list with the old items followed by the new ones. The inputs are not modified.
     */
    public final List<PreviewItem> mergeAttachmentLists(List<PreviewItem> oldAttachments, List<PreviewItem> newAttachments) {
        List<PreviewItem> attachmentsList = new ArrayList<>();
        if (!oldAttachments.isEmpty()) {
            attachmentsList.addAll(oldAttachments);
            attachmentsList.addAll(newAttachments);
        } else {
            attachmentsList.addAll(newAttachments);
        }
        return attachmentsList;
    }

    public final void setGifButtonVisible(boolean visible) {
        if (visible) gifsBtn.setVisibility(View.VISIBLE);
        else gifsBtn.setVisibility(View.GONE);
    }

    public final void setTemplateButtonVisible(boolean visible) {
        if (visible) templateBtn.setVisibility(View.VISIBLE);
        else templateBtn.setVisibility(View.GONE);
    }

    public final void setAiRewriteVisible(boolean visible) {
        // A requested show takes effect only when canShowAiRewrite passes for the current text.
        if (visible && canShowAiRewrite()) {
            aiRewriteBtn.setVisibility(View.VISIBLE);
        } else {
            aiRewriteBtn.setVisibility(View.GONE);
        }
    }

    public final boolean canShowAiRewrite() {
        // Requires AI in the global version and text that LinkDetector accepts.
        return isGlobalVersionEnabled() && LinkDetector.isValidText(getMessageText().toString());
    }

    /**
     * Adds chosen files up to five in total and puts them in both the chat and note lists, so they
     * stay attached when the mode changes.
     */
    @Override
    public void onFilesChosen(@NonNull String attachmentsDetailsKey, List<? extends ChosenFile> chosenFiles) {
        int maxAttachments = 5;

        // Example: three attached files leave room for two, so of four chosen files only the first
        // two are added.
        int rest = maxAttachments - previewAdapter.getFilesCount();
        int totalFiles = Math.min(rest, chosenFiles.size());

        if (previewsContainer.getVisibility() != View.VISIBLE) {
            previewsContainer.setVisibility(View.VISIBLE);
        }

        List<PreviewItem> previewAttachments = previewAdapter.getChatItems();
        List<PreviewItem> previewNoteAttachments = previewAdapter.getNoteItems();

        // The strip is made visible before the cap is applied, even when no room is left.
        List<? extends ChosenFile> chosenFilesSubSection = chosenFiles.subList(0, totalFiles); // trim off excess images
        List<PreviewItem> chosenFileItems = toChosenFileItems(attachmentsDetailsKey, chosenFilesSubSection);

        List<PreviewItem> attachmentList = mergeAttachmentLists(previewAttachments, chosenFileItems);
        previewAdapter.setChatItems(attachmentList);
        List<PreviewItem> noteAttachmentList = mergeAttachmentLists(previewNoteAttachments, chosenFileItems);
        previewAdapter.setNoteItems(noteAttachmentList);

        // The adapter then shows whichever list matches the current reply state.
        if (viewModel != null && ((ReplyToContactViewModel) viewModel).getReplyState() != null) {
            ReplyToContactViewModel.ReplyState replyState = viewModel.getReplyState();

            if (replyState == ReplyToContactViewModel.ReplyState.NOTE ||
                    replyState == ReplyToContactViewModel.ReplyState.NOTE_ONLY) {
                previewAdapter.showItems(previewAdapter.getNoteItems());
            } else {
                previewAdapter.showItems(previewAdapter.getChatItems());
            }
        }
    }

    /**
     * True only when the text contains a web URL, the origin's shortener is available, and that
     * origin shortens links by default.
     */
    public final boolean hasLinkToShorten(Editable editable, MessageStatus event) {
        boolean result = false;

        if (Patterns.WEB_URL.matcher(String.valueOf(editable)).find() && event != null) {

            LinkShortenerSettings linkShortenerSettings = event.getLinkShortener();

            if (linkShortenerSettings != null &&
                    linkShortenerSettings.isAvailable()
            ) {
                result = linkShortenerSettings.isEnabledByDefault();
            }
        }

        return result;
    }

    @Override
    public void updateLinkShortenerVisibility(Editable s) {
        boolean isVisible = false;

        // The checkbox appears only in full-mode chat with a known sender whose origin has
        // settings in the origin map; every other case hides it.
        if (s != null && viewModel != null && viewModel.getLastSender() != null
                && ((ReplyToContactViewModel) viewModel).getMapOriginSettings() != null
        ) {
            if (viewModel.getReplyState() == ReplyToContactViewModel.ReplyState.CHAT && (viewModel.isFullMode())) {
                ChatMessage lastSender = viewModel.getLastSender();
                isVisible = hasLinkToShorten(
                        s,

                        (MessageStatus) ((ReplyToContactViewModel) viewModel)
                                .getMapOriginSettings()
                                .get(lastSender.getOrigin())
                );
            }
        }

        setLinkShortenerVisible(isVisible);
    }

    @Override
    public void showContent() {
        // presentContent reads the view model throughout, so nothing is rendered before one is
        // bound.
        if (viewModel != null) {
            presentContent();
        }
    }

    @Override
    public void hideLocationText() {
        // INVISIBLE keeps the row's space in the layout, unlike the GONE used elsewhere.
        locationCompoundTextView.setVisibility(View.INVISIBLE);

    }

    /**
     * The chat counts as disabled only when the view model flags it and the note toggle is not
     * selected, so notes stay writable.
     */
    @Override
    public void updateSendButtonState() {
        boolean disable = viewModel != null && ((ReplyToContactViewModel) viewModel).isChatDisable() && !noteBtn.isSelected();

        updateAttachmentButtons(previewAdapter.getFilesCount(), disable);

        // A disabled chat greys the send icon, paints the recipient red and shows its toast once,
        // until presentDefault's recipient click resets the flag.
        if (disable) {
            int colorRed = ColorResolver.getColor(R.color.bubble_time_failed_color);
            int colorGray = ColorResolver.getColor(R.color.dialogItemDividerColor);
            replyToTextView.setTextColor(colorRed);
            send.setColorFilter(colorGray);
            if (!viewModel.isToastDisableChatShowing()) {
                ToastUtils.showToast(R.string.disable_chat_toast, getContext());
                viewModel.setToastDisableChatShowing(true);
            }
        } else {
            // The field becomes editable again and goes blue, but the send tint is left alone in
            // start-bot mode so it stays white.
            messageTextView.setEditable(true);
            int color = getResources().getColor(R.color.blueBorder);
            replyToTextView.setTextColor(color);
            if (viewModel != null && !((ReplyToContactViewModel) viewModel).isStartBot()) {
                send.setColorFilter(color);
            }

        }
        // updateSender runs last so its multi-talk check can make the field read-only again after
        // it was made editable above.
        if (viewModel != null) {
            updateSender(((ReplyToContactViewModel) viewModel).getLastSender());
        }
    }

    /**
     * Both attach buttons are enabled below five files when the chat is not disabled. At five
     * files or a disabled chat both are disabled and greyed.
     */
    public final void updateAttachmentButtons(int attachmentsCount, boolean disable) {
        boolean activateBtnsAvailable = attachmentsCount < 5 && !disable;

        feedFileBtn.setEnabled(activateBtnsAvailable);
        gifsBtn.setEnabled(activateBtnsAvailable);
        if (activateBtnsAvailable) {
            int color = ColorResolver.getColor(R.color.file_btn_color);
            gifsBtn.setColorFilter(color);
            feedFileBtn.setColorFilter(color);
        } else {
            int color = ColorResolver.getColor(R.color.dialogItemDividerColor);
            gifsBtn.setColorFilter(color);
            feedFileBtn.setColorFilter(color);
        }
    }

    public void setReplyToVisibility(int visibility) {
        replyToTextView.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            replyToContainer.getVisibility();
        }
        // For type 4 the file button follows the same visibility as the reply-to label.
        if (4 == viewModel.getType()) {
            feedFileBtn.setVisibility(visibility);
        }
    }

    /**
     * Chooses which mode toggles to show and then shows or hides the action rows for full versus
     * compact mode.
     */
    public void setActionsVisibility(boolean visibility) {
        // In compact mode the feed shows only the toggle matching the current state. Group, note
        // and dialog fragments show only the chat toggle.
        if (!visibility) {
            if (isFeedTypeNotReply()) {
                if (replyType != GROUP_CHAT && replyType != NOTE) {
                    if (viewModel != null) {
                        switch (viewModel.getReplyState()) {
                            case NOTE_ONLY:
                            case NOTE:
                                chatBtnContainer.setVisibility(View.GONE);
                                noteBtnContainer.setVisibility(View.VISIBLE);
                                break;
                            case CHAT_ONLY:
                            case CHAT:
                                chatBtnContainer.setVisibility(View.VISIBLE);
                                noteBtnContainer.setVisibility(View.GONE);
                                break;
                            case GROUP:
                            default:
                                chatBtnContainer.setVisibility(View.VISIBLE);
                                noteBtnContainer.setVisibility(View.GONE);
                                break;
                        }
                    } else {
                        chatBtnContainer.setVisibility(View.VISIBLE);
                        noteBtnContainer.setVisibility(View.GONE);
                    }
                } else {
                    noteBtnContainer.setVisibility(View.GONE);
                    chatBtnContainer.setVisibility(View.VISIBLE);
                }
            } else {
                noteBtnContainer.setVisibility(View.GONE);
                chatBtnContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // In full mode the feed shows both toggles; group, note and dialog fragments again
            // show only chat.
            if (isFeedTypeNotReply()) {
                if (replyType != GROUP_CHAT && replyType != NOTE) {
                    chatBtnContainer.setVisibility(View.VISIBLE);
                    noteBtnContainer.setVisibility(View.VISIBLE);
                } else {
                    noteBtnContainer.setVisibility(View.GONE);
                    chatBtnContainer.setVisibility(View.VISIBLE);
                }
            } else {
                noteBtnContainer.setVisibility(View.GONE);
                chatBtnContainer.setVisibility(View.VISIBLE);
            }
        }

        // Full mode shows the reply-to row, actions and location row. Compact mode hides them
        // along with the template, GIF, AI and shortener controls.
        if (visibility) {
            helperBarrierForSendButton.setVisibility(View.INVISIBLE);

            replyToContainer.setVisibility(View.VISIBLE);
            actionsContainer.setVisibility(View.VISIBLE);
            locationCompoundTextView.setVisibility(View.VISIBLE);
        } else {
            replyToContainer.setVisibility(View.GONE);
            helperBarrierForSendButton.setVisibility(View.GONE);

            actionsContainer.setVisibility(View.GONE);
            templateBtn.setVisibility(View.GONE);
            gifsBtn.setVisibility(View.GONE);
            aiRewriteBtn.setVisibility(View.GONE);
            locationCompoundTextView.setVisibility(View.GONE);
            linkShortenerContainer.setVisibility(View.GONE);

            // Outside direct mode, compacting also drops focus and the keyboard; the focus loss
            // runs the focus listener's hide path as well.
            if (viewModel != null && !((ReplyToContactViewModel) viewModel).isDirect()) {
                messageTextView.clearFocus();
                hideKeyboard();
            }
        }
    }

    public final String getTrimmedText() {
        // Used for notes, where no template or bot prefix is stripped.
        return getMessageText().toString().trim();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A declined settings dialog falls back to the permission-required state with a toast and
        // the add action, while acceptance retries the lookup and may open system screens.
        if (requestCode == LOCATION_SETTINGS_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                viewModel.setLocationState(ReplyToContactViewModel.LocationState.PERMISSION_REQUIRED);
                showToast(ResourceUtils.getString(R.string.message_geo_allow_location_services));
                showGeoAddAction();
            } else {
                requestLocation(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the reply type is read so injected members exist for later
        // lifecycle calls.
        getComponent().inject(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            replyType = arguments.getInt(REPLY_TYPE);
        }
        // Saved state overrides the arguments, so the reply type survives recreation together with
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            replyType = savedInstanceState.getInt(REPLY_TYPE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the recorder held by the controller created in setupViews.
        voiceViewController.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The programmatic container and the inset listener are removed together so the listener
        // cannot add to a destroyed view tree. setupMenu builds a new container for the next view.
        replyFragmentRoot.removeView(childFragmentContainer);
        childFragmentContainer = null;
        ViewIds.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView(), null);
    }

    @Override
    public void onPause() {
        super.onPause();
        voiceViewController.pause();
        // While paused the window pans for the keyboard. onResume switches back to resize so the
        // composer stays above the keyboard while this screen is active.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the reply type for onCreate after recreation.
        outState.putInt(REPLY_TYPE, replyType);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static final String TAG = FeedReplyFragment.class.getSimpleName();

    private static final String USER_ID = "user_id";
    /**
     * Reply type codes kept in arguments under REPLY_TYPE. LEADS_COMPLETE_TASK is compared with
     * the view model's type, not the reply type.
     */
    private static final int REPLY_TO_DIALOG = 6;
    private static final int REPLY = 2;
    private static final int LEADS_COMPLETE_TASK = 996;

    private static final int NOTE = 4;
    private static final int GROUP_CHAT = 5;
    /**
     * Argument key shared by the factories, onCreate and onSaveInstanceState.
     */
    private static final String REPLY_TYPE = "TYPE";

    private static final String PRE_MESSAGE_TEXT = "PRE_MESSAGE";

    private static final String PREVIEW_TAG = "containsAttachmentsPreviewTag";

    /**
     * Delay in milliseconds for focus requests; the two values below are in dp.
     */
    private static final int REQUEST_FOCUS_DELAY = 200;
    private static final int MIN_HEIGHT_EXPANDED_DP = 120;
    private static final int GAP_BETWEEN_REPLY_LABEL_ACTIONS_DP = 6;

    private static final String REWRITE_FRAGMENT_TAG = "rewrite_fragment_tag";
    /**
     * Fixed view id given to the programmatic child container and used by the GIF and rewrite
     * transactions.
     */
    private static final int CHILD_CONTAINER_ID = 10;
    /**
     * Must match the check in onActivityResult for the location settings dialog result.
     */
    private static final int LOCATION_SETTINGS_REQUEST_CODE = 110;
}
