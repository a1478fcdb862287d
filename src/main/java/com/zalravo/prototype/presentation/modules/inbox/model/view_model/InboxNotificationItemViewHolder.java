/*
 * Binds one inbox notification row: bindItem clears what the recycled views still show, fills the
 * title, date, favorite mark and up to four body rows, picks the row background, and loads the
 * avatar and sub-icon through Glide. It then sets up the read, more, delete and favorite buttons
 * revealed by the swipe layout. One ButtonViewHolder is re-bound to each button view in turn, so
 * its icon and text always refer to the button set up last. setOnClickListeners records an action
 * type on the view model before it forwards a click to the adapter's item listener. Selection mode
 * on the parent InboxViewModel shows the checkbox and locks swiping.
 */
package com.zalravo.prototype.presentation.modules.inbox.model.view_model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.avatar.AvatarLoader;
import app.callback.BooleanCallback;
import androidx.core.content.ContextCompat;
import app.config.AppSettings;
import app.holder.BaseViewHolder;
import app.inbox.presentation.Messenger;
import app.menu.ContextMenuAdapter;
import app.menu.ContextMenuItem;
import app.talks.model.BodyField;
import app.talks.model.ClickAction;
import app.talks.model.NotificationActions;
import app.network.rx.RxTransformers;
import app.chat.icons.AvatarPlaceholders;
import app.chat.icons.ColorResolver;
import app.chat.icons.DimensionUtils;
import app.chat.icons.LinkSpanUtils;
import com.bumptech.glide.RequestBuilder;
import caltarex.zi0.m;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.view.customviews.CheckBox;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class InboxNotificationItemViewHolder extends BaseViewHolder<InboxNotificationItemViewModel> {

    @BindView(R.id.iv_favorite_icon)
    public AppCompatImageView ivFavorite;
    @BindView(R.id.main_image_view)
    public AppCompatImageView avatar;

    @BindView(R.id.notification_row1)
    public TextView row1;
    @BindView(R.id.notification_row2)
    public TextView row2;
    @BindView(R.id.notification_row3)
    public TextView row3;
    @BindView(R.id.notification_row4)
    public TextView row4;

    @BindView(R.id.notification_title)
    public TextView title;
    @BindView(R.id.date_text_view)
    public TextView date;

    @BindView(R.id.inbox_item_checkbox)
    public CheckBox cbItemSelected;

    @BindView(R.id.read_button)
    public View readButton;

    @BindView(R.id.talks_mark_answered)
    public View talksMarkAnsweredButton;

    @BindView(R.id.more_button)
    public View moreButton;
    @BindView(R.id.delete_button)
    public View deleteButton;
    @BindView(R.id.favorite_button)
    public View favoriteButton;

    /**
     * setAvatar uses imagePadding in full for bordered avatars and halves it for ordinary ones.
     */
    @BindDimen(R.dimen.image_padding)
    public int imagePadding;

    @BindView(R.id.sub_image_view)
    public AppCompatImageView subAvatar;

    @BindView(R.id.swipe)
    public SwipeLayout swipe;

    @BindView(R.id.talks_id)
    public TextView talksId;

    /**
     * Shared helper whose icon and text are re-bound to whichever button view a setup method last
     * received, so a setup call must come before setting that button's icon or text.
     */
    public final ButtonViewHolder actionButtons;
    /**
     * Holds the value returned when subscribing to an integration's icon observable in setAvatar;
     * resetViews calls unsubscribe on it so the previous row's icon callback is not kept.
     */
    public m avatarSubscription;
    /**
     * Last dialog opened by showActionDialog, kept so that opening a new one dismisses it first.
     */
    public Dialog actionDialog;

    public InboxNotificationItemViewHolder(final View itemView, eu.davidea.flexibleadapter.FlexibleAdapter flexibleAdapter) {
        super(itemView, flexibleAdapter);
        // Fills the @BindView fields and imagePadding from itemView; every other method relies on
        // them being set.
        ButterKnife.bind(this, itemView);
        actionButtons = new ButtonViewHolder();
    }


    /**
     * Treats null as dead and any non-Activity context as alive; an Activity counts only while it
     * is neither finishing nor destroyed, so no Glide load is started for a closed screen.
     */
    public static boolean isContextAlive(final Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }


    /**
     * Order matters: resetViews clears the previous row's state, applyBackground reloads both
     * images through setAvatar, and the buttons are configured before the selection check decides
     * whether swiping is allowed at all.
     */
    public void bindItem(final InboxNotificationItemViewModel data) {
        resetViews(data);
        bindTexts(data);
        applyBackground(data);

        if (data instanceof TalksNotificationItemViewModel) {
            // Talks rows get the talks button set; every other view model gets the default set.
            setupTalksActions((TalksNotificationItemViewModel) data);
        } else {
            setupDefaultActions(data);
        }
        triggerOnShow(data);

        // Assumes the listener's model is an InboxViewModel; any other type fails the cast.
        InboxViewModel model = (InboxViewModel)data.getModelListener().getModel();
        // Fake rows never show the checkbox, even in selection mode.
        if ((model.isAllSelected() || model.isInSelectionMode()) && !data.isFake()) {
            cbItemSelected.setVisibility(View.VISIBLE);
            cbItemSelected.setChecked(data.isSelected());

            // An open row is closed before swiping is disabled, so its buttons are not left
            // exposed with no way to swipe them shut.
            if(swipe.isSwipeEnabled())
                swipe.close();

            swipe.setSwipeEnabled(false);
        } else {
            // Outside selection mode the checkbox is hidden and swiping is turned back on, undoing
            // an earlier selection-mode bind of this holder.
            cbItemSelected.setVisibility(View.GONE);
            swipe.setSwipeEnabled(true);
        }
    }

    /**
     * Each button block calls a setup method first so that actionButtons points at that button
     * before its icon, text and color are set; swapping these steps would write into the button
     * bound before it.
     */
    public final void setupDefaultActions(InboxNotificationItemViewModel data) {
        if (!data.isRead()) {
            unsetTalksButtons();

            actionButtons.setupButton(readButton);
            int color = ColorResolver.getColor(R.color.inbox_action_unread_color);
            actionButtons.icon.setImageResource(R.drawable.ic_read);
            actionButtons.text.setText(R.string.multi_edit_item_read);
            readButton.setBackgroundColor(color);
        } else {
            hideReadButton();
        }

        // A fake row hides every button, including a read button the branch above may have just
        // shown.
        if (data.isFake()) {
            hideAllButtons();
        } else {
            showDeleteAndFavorite();
            actionButtons.setupButton(deleteButton);
            int color = ColorResolver.getColor(R.color.inbox_action_delete_color);
            deleteButton.setBackgroundColor(color);
            actionButtons.text.setText(R.string.inbox_action_delete);
            actionButtons.icon.setImageResource(R.drawable.ic_multi_edit_bottom_sheet_delete);

            actionButtons.setupButton(favoriteButton);
            int favorite = ColorResolver.getColor(R.color.inbox_action_favorite_color);
            favoriteButton.setBackgroundColor(favorite);
            if (!data.isFavorite()) {
                actionButtons.icon.setImageResource(R.drawable.ic_favorite_outline);
            } else {
                actionButtons.icon.setImageResource(R.drawable.ic_favorite_bold);
            }
            actionButtons.text.setText(R.string.inbox_action_favorite);

            // When actions or their button list is null, the method returns here with moreButton
            // hidden.
            moreButton.setVisibility(View.GONE);
            NotificationActions actions = data.getActions();
            if (actions == null) {
                return;
            }

            List<ClickAction> clickActions = actions.getButtons();
            if (clickActions == null) {
                return;
            }

            // A single action is shown directly on moreButton with its own title, style and icon,
            // and the white tint left from the favorite button is removed. Two or more actions
            // make it a generic more button whose click opens the action dialog.
            if (clickActions.isEmpty()) {
                moreButton.setVisibility(View.GONE);
            } else {
                moreButton.setVisibility(View.VISIBLE);
                if (clickActions.size() == 1) {
                    actionButtons.setupActionButton(moreButton, clickActions.get(0));

                    actionButtons.icon.setColorFilter(null);
                } else {
                    actionButtons.setupButton(moreButton);

                    int moreColor = ColorResolver.getColor(R.color.inbox_action_more_color);
                    moreButton.setBackgroundColor(moreColor);
                    actionButtons.text.setText(R.string.inbox_action_more);
                    actionButtons.icon.setImageResource(R.drawable.ic_more_circle_horizontal);
                }
            }
        }
    }

    /**
     * For an unread row the read button is bound as a two-line button with the make answered icon
     * and text, and talksMarkAnsweredButton is also made visible. Delete is styled as close talk,
     * and moreButton stays hidden for every non-fake row.
     */
    public final void setupTalksActions(TalksNotificationItemViewModel data) {
        if (!data.isRead()) {
            unsetTalksButtons();
            actionButtons.setupTwoLineButton(readButton);
            talksMarkAnsweredButton.setVisibility(View.VISIBLE);
            AppCompatImageView icon = actionButtons.icon;
            TextView textView = actionButtons.text;
            // The icon and text are set only when the bind found both views in readButton.
            if (icon != null && textView != null) {
                icon.setImageResource(R.drawable.ic_make_answered);
                textView.setText(R.string.multi_edit_make_answered);
            }
            readButton.setBackgroundColor(ColorResolver.getColor(R.color.inbox_action_unread_color));
        } else {
            hideReadButton();
        }

        if (data.isFake()) {
            hideAllButtons();
        } else {
            showDeleteAndFavorite();
            actionButtons.setupButton(deleteButton);
            int color = ColorResolver.getColor(R.color.inbox_action_close_talks_color);
            deleteButton.setBackgroundColor(color);
            actionButtons.text.setText(R.string.close_talk);
            actionButtons.icon.setImageResource(R.drawable.ic_close);
            moreButton.setVisibility(View.GONE);

            actionButtons.setupButton(favoriteButton);
            int favoriteColor = ColorResolver.getColor(R.color.inbox_action_favorite_color);
            favoriteButton.setBackgroundColor(favoriteColor);
            if (!data.isFavorite()) {
                actionButtons.icon.setImageResource(R.drawable.ic_favorite_outline);
            } else {
                actionButtons.icon.setImageResource(R.drawable.ic_favorite_bold);
            }
            actionButtons.text.setText(R.string.inbox_action_favorite);
        }
    }

    public final void applyBackground(InboxNotificationItemViewModel data) {
        Context context = itemView.getContext();
        setAvatar(context, data);
        applyAvatarBorder(context, data.isDrawBorder());
        int backgroundRes = data.isFavorite() ? R.drawable.favorite_background : R.drawable.shadow;
        // Unread overrides favorite: an unread favorite gets notification_background, a read
        // favorite gets favorite_background, and a read non-favorite gets shadow.
        backgroundRes = !data.isRead() ? R.drawable.notification_background : backgroundRes;
        itemView.setBackgroundResource(backgroundRes);

        //apply color for subAvatar icon
        int colorResId = data.isFavorite() ? R.color.inbox_action_favorite_background_color : R.color.mdtp_white;
        // The sub-icon tint follows the same priority, so it matches the row's read and favorite
        // state.
        colorResId = !data.isRead() ? R.color.notification_list_background_color : colorResId;
        Drawable background = subAvatar.getBackground();
        if (background != null) {
            // mutate keeps this color filter from changing other drawables loaded from the same
            // resource; MULTIPLY tints the existing background by the chosen color.
            background.mutate().setColorFilter(ColorResolver.getColor(colorResId), PorterDuff.Mode.MULTIPLY);
        }
    }

    public final void bindTexts(InboxNotificationItemViewModel data) {
        title.setText(data.getPresentationTitle());
        date.setText(data.getPresentationDate());

        if (data.isFavorite()) {
            ivFavorite.setVisibility(View.VISIBLE);
        } else {
            ivFavorite.setVisibility(View.GONE);
        }

        if (data instanceof TalksNotificationItemViewModel) {
            // The id gets a leading A and a space on each side; for example, id 42 shows as " A42
            // ".
            talksId.setText(" A" + data.getId() + " ");
            talksId.setVisibility(View.VISIBLE);
        } else {
            talksId.setVisibility(View.GONE);
        }

        bindRows(data);
    }

    /**
     * The title is first pinned to the parent top and is re-centered vertically only when there
     * are no fields. The line limits are split across the fields: one field may wrap to 3 lines,
     * two fields get 1 and 2 lines, and three or four fields get 1 line each. Any other count
     * matches no case, so the rows stay hidden as resetViews left them.
     */
    public final void bindRows(InboxNotificationItemViewModel data) {
        List<String> highlights = data.getHighlights();
        List<BodyField> rows = data.getFields();
        int rowsSize = rows.size();

        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        boolean isRelativeLayout = layoutParams instanceof RelativeLayout.LayoutParams;
        if (isRelativeLayout) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }

        switch (rowsSize) {
            case 0:
                if (isRelativeLayout) {
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL, 1);
                }
                break;
            case 1:
                bindRow(row1, 3, rows.get(0), View.VISIBLE, highlights);
                break;
            case 2:
                bindRow(row1, 1, rows.get(0), View.VISIBLE, highlights);
                bindRow(row2, 2, rows.get(1), View.VISIBLE, highlights);
                break;
            case 3:
                bindRow(row1, 1, rows.get(0), View.VISIBLE, highlights);
                bindRow(row2, 1, rows.get(1), View.VISIBLE, highlights);
                bindRow(row3, 1, rows.get(2), View.VISIBLE, highlights);
                break;
            case 4:
                bindRow(row1, 1, rows.get(0), View.VISIBLE, highlights);
                bindRow(row2, 1, rows.get(1), View.VISIBLE, highlights);
                bindRow(row3, 1, rows.get(2), View.VISIBLE, highlights);
                bindRow(row4, 1, rows.get(3), View.VISIBLE, highlights);
                break;
        }
    }

    /**
     * Text that contains links goes through LinkSpanUtils.toLinkedText and is then flattened with
     * toString, so the row gets plain text or the highlight spans only. The visibility passed as
     * gone is applied after the text. subtitle and dark style keys use the secondary text color,
     * and any other non-null key uses the primary one.
     */
    public final void bindRow(TextView row, int lines, BodyField field, int gone, List<String> highlights) {
        row.setMaxLines(lines);
        if (LinkSpanUtils.hasLinks(field.getText())) {
            if (highlights == null) {
                row.setText(LinkSpanUtils.toLinkedText(field.getText()).toString());
            } else {
                row.setText(highlightMatches(LinkSpanUtils.toLinkedText(field.getText()).toString(), highlights));
            }
        } else {
            if (highlights == null) {
                row.setText(field.getText());
            } else {
                row.setText(highlightMatches(field.getText(), highlights));
            }
        }

        row.setVisibility(gone);
        String styleKey = field.getStyleKey();
        if (styleKey != null) {
            switch (styleKey) {
                case "subtitle":
                case "dark":
                    row.setTextColor(ColorResolver.getColor(R.color.textColorSecondary));
                    break;
                default:
                    row.setTextColor(ColorResolver.getColor(R.color.textColorPrimary));
                    break;
            }
        }
    }

    /**
     * Each term highlights only its first case-insensitive occurrence, in yellow. Example: whole
     * "Order shipped" with matches ["SHIP"] finds index 6, so characters 6 to 9 get the span. A
     * term that is not found is skipped.
     */
    public Spannable highlightMatches(String whole, List<String> matches) {
        Spannable spannable = new SpannableString(whole);

        for (String match : matches) {
            int index = whole.toLowerCase().indexOf(match.toLowerCase());
            if (index >= 0) {
                spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), index, index + match.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        return spannable;
    }

    /**
     * With drawBorder false the background is set to null, so the avatar never keeps a border from
     * an earlier row.
     */
    public final void applyAvatarBorder(Context context, boolean drawBorder) {
        Drawable drawable = drawBorder ? ContextCompat.getDrawable(context, R.drawable.shape_image_round_blue_border) : null;
        avatar.setBackground(drawable);
    }

    /**
     * Builds a circular 40 dp placeholder from a color index, taken from the contact id when one
     * is present and otherwise from the row id. Calls and bot rows replace it with a fixed icon or
     * the bot icon and drop the padding to 0. Rows that are not auto avatars load a real image
     * with the placeholder as its thumbnail, and auto avatars keep the placeholder itself.
     */
    public final void setAvatar(Context context, InboxNotificationItemViewModel data) {
        AvatarLoader instance = AvatarLoader.INSTANCE;
        int sizeDp = 40;
        int sizePx = DimensionUtils.dpToPx(context, sizeDp);
        int avatarPadding = imagePadding / 2;
        int colorIndex;

        // A null id is treated as an empty string when picking the color index.
        String id = data.getId() != null ? data.getId() : "";

        boolean isHasContactId = !TextUtils.isEmpty(data.getContactId());
        colorIndex = instance.getColorIndex(id);
        if (isHasContactId) {
            colorIndex = instance.getColorIndex(data.getContactId());
        }

        // The main avatar is requested with the application context, so unlike the sub-icon loads
        // it is not guarded by isContextAlive.
        com.bumptech.glide.RequestManager glide = Glide.with(ZalravoApp.getAppContext());
        RequestBuilder<Drawable> builder = glide.load(colorIndex)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .apply(com.bumptech.glide.request.RequestOptions
                        .overrideOf(sizePx));

        // Compares the row id with two fixed ids; when the version setting also matches the string
        // below, these rows load the bundled logo instead of their avatar URL.
        boolean isOldChatNotification = "cfc4a8b7-46ae-11e7-b0dc-5254001b80b2".equals(data.getId())
                || "d4310bf5-df11-11e6-8af9-ee41e675eee5".equals(data.getId());
        if (data.isCall()) {
            builder = glide.load(R.drawable.ic_call_inbox);
            avatarPadding = 0;
        } else if (data.isBotAvatar()) {
            builder = glide.load(instance.getBotIcon(data.getBotKey()));
            avatarPadding = 0;
        } else if (!data.isAutoAvatar()) {
            RequestBuilder<Drawable> avatarBuilder;
            if (AppSettings.getVersion().equals("globalVersion") && isOldChatNotification) {
                avatarBuilder = glide.load(R.drawable.squared_logo_obviren);
            } else {
                avatarBuilder = glide.load(data.getAvatarUrl());
            }
            // The placeholder builder becomes the thumbnail, so it shows until the real avatar
            // arrives; the full image gets center crop, circle crop and the same size override.
            avatarBuilder.thumbnail(builder).apply(com.bumptech.glide.request.RequestOptions.centerCropTransform())
                    .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                    .apply(com.bumptech.glide.request.RequestOptions.overrideOf(sizePx));
            builder = avatarBuilder;
        }

        builder.into(avatar);

        // A sub-icon is shown only when a sub-icon key is set; its source depends on the
        // integration type.
        if (!TextUtils.isEmpty(data.getSubIconKey())) {
            subAvatar.setVisibility(View.VISIBLE);
            Messenger integration = data.getIntegration();
            if (integration != null) {
                switch (integration.getType()) {
                    // Type 2 starts loading the icon URL at once and then, with no break, also
                    // subscribes to the icon observable as type 1 does; a later Glide load into
                    // subAvatar replaces the URL image.
                    case 2: {
                        if (isContextAlive(context)) {
                            Glide.with(context).load(integration.getIconUrl()).placeholder(R.drawable.ic_inner_dialog).circleCrop().error(R.drawable.ic_inner_dialog).into(subAvatar);
                        }
                    }
                    // falls through to the icon subscription
                    case 1: {
                        if (avatarSubscription != null) {
                            avatarSubscription.unsubscribe();
                        }

                        // If the observable fails, the error handler falls back to the URL for the
                        // sub-icon key. With no observable, type 1 loads nothing and type 2 keeps
                        // its URL image.
                        if (integration.getIconObservable() != null) {
                            avatarSubscription = integration.getIconObservable()
                                    .i(RxTransformers.applySchedulers())
                                    .z0(messengerProfileIcon -> {
                                        // The context is checked again when the icon arrives,
                                        // because the screen may have closed in the meantime.
                                        if (isContextAlive(context)) {
                                            Glide.with(context).load(messengerProfileIcon).placeholder(R.drawable.ic_inner_dialog).circleCrop().error(R.drawable.ic_inner_dialog).into(subAvatar);
                                        }
                                    }, throwable -> loadSubIcon(context, data.getSubIconKey()));
                        }
                        break;
                    }
                    // Any other integration type loads the sub-icon by its key directly.
                    default: {
                        loadSubIcon(context, data.getSubIconKey());
                    }
                    break;
                }
            } else if (isContextAlive(context)) {
                Glide.with(context).load(R.drawable.ic_inner_dialog).circleCrop().into(subAvatar);
            }
        }

        // Border padding wins over the per-type padding: with imagePadding 8, a bordered avatar
        // gets 8, a call or bot avatar 0, and any other 4.
        int ap = data.isDrawBorder() ? imagePadding : avatarPadding;
        avatar.setPadding(ap, ap, ap, ap);
    }

    /**
     * Runs the read-on-show callback every time the row is bound; rows without a callback are left
     * as they are.
     */
    public final void triggerOnShow(InboxNotificationItemViewModel data) {
        BooleanCallback<InboxNotificationItemViewModel> callback = data.getReadOnShowListener();
        if (callback != null) {
            callback.onResult(data);
        }
    }

    /**
     * Action types stored on the view model before a click reaches itemClickListener: -1 for the
     * checkbox and row surface, 0 for read, 3 for delete or 6 on talks rows, 4 for favorite, 5 for
     * a single more action and 2 for the more dialog. A null listener returns before any handler
     * is set.
     */
    public void setOnClickListeners(final eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener itemClickListener, final eu.davidea.flexibleadapter.FlexibleAdapter adapter, final InboxNotificationItemViewModel data) {
        if (itemClickListener == null) {
            return;
        }

        setViewClickListener(itemClickListener, adapter, data, -1, cbItemSelected);
        setViewClickListener(itemClickListener, adapter, data, -1, swipe.getSurfaceView());

        setViewClickListener(itemClickListener, adapter, data, 0, readButton);
        // With exactly one action button the click is forwarded with type 5 and action position
        // -1. Otherwise type 2 is recorded and the dialog opens without calling itemClickListener.
        moreButton.setOnClickListener(input -> {
            NotificationActions actions = data.getActions();
            if (actions != null) {
                List<ClickAction> buttons = actions.getButtons();
                if (buttons != null && buttons.size() == 1) {
                    data.setActionType(5);
                    data.setActionPosition(-1);
                    itemClickListener.onItemClick(input, adapter.getGlobalPositionOf(data));
                    return;
                }
            }

            data.setActionType(2);
            showActionDialog(data);
        });

        if (data instanceof TalksNotificationItemViewModel) {
            setViewClickListener(itemClickListener, adapter, data, 6, deleteButton);
        } else {
            setViewClickListener(itemClickListener, adapter, data, 3, deleteButton);
        }

        setViewClickListener(itemClickListener, adapter, data, 4, favoriteButton);
    }

    /**
     * Reads the buttons from data's actions, so both must be non-null here. Every menu item shows
     * its action title in white and shares data's action item listener.
     */
    public final void showActionDialog(InboxNotificationItemViewModel data) {
        if (actionDialog != null) {
            actionDialog.dismiss();
        }
        Context context = itemView.getContext();
        List<ClickAction> clickActions = data.getActions().getButtons();
        List<ContextMenuItem> items = new ArrayList<>(clickActions.size());
        for (ClickAction action : clickActions) {
            ContextMenuItem menuItem = new ContextMenuItem(action.getTitle());
            menuItem.setTextColor(Color.WHITE);
            menuItem.setOnClickListener(data.getActionOnItemClickListener());
            items.add(menuItem);
        }

        ContextMenuAdapter adapter = new ContextMenuAdapter();
        adapter.setItems(items);

        // Built with the item view's context, so the dialog opens on the screen that shows the
        // row.
        actionDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .title(R.string.inbox_screen_action_title)
                .adapter(adapter, new LinearLayoutManager(context))
                .build();

        actionDialog.show();
    }

    /**
     * Fallback loader used by the default integration branch and when the icon observable fails;
     * it does nothing once the context is no longer alive.
     */
    public final void loadSubIcon(Context context, String subIconKey) {
        if (isContextAlive(context)) {
            Glide.with(context)
                    .load(AvatarLoader.INSTANCE.getSubIconUrl(subIconKey, context))
                    .placeholder(R.drawable.ic_inner_dialog).circleCrop().error(R.drawable.ic_inner_dialog).into(subAvatar);
        }
    }

    /**
     * Clears what this holder still shows from its previous row: hides all four body rows and the
     * sub-icon, drops both images and unsubscribes avatarSubscription. Stale content therefore
     * cannot show before the new bind finishes.
     */
    public void resetViews(InboxNotificationItemViewModel data) {
        row1.setVisibility(View.GONE);
        row2.setVisibility(View.GONE);
        row3.setVisibility(View.GONE);
        row4.setVisibility(View.GONE);
        avatar.setImageDrawable(null);
        subAvatar.setImageDrawable(null);
        subAvatar.setVisibility(View.GONE);
        if (avatarSubscription != null) {
            avatarSubscription.unsubscribe();
        }
    }

    /**
     * Gives BaseViewHolder access to this row's swipe layout.
     */
    @Override
    public SwipeLayout getSwipeLayout() {
        return swipe;
    }

    /**
     * The position is looked up when the click happens rather than at bind time, so it follows the
     * item if the adapter has moved it. An open swipe row is closed before the click is forwarded.
     */
    public final void setViewClickListener(final eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener itemClickListener, final eu.davidea.flexibleadapter.FlexibleAdapter adapter,
            final InboxNotificationItemViewModel data, final int actionType, View view) {
        view.setOnClickListener(clicked -> {
            data.setActionType(actionType);
            if (swipe.isSwipeEnabled()) {
                swipe.close();
            }
            itemClickListener.onItemClick(clicked, adapter.getGlobalPositionOf(data));
        });
    }

    /**
     * The plain read button of an unread row; the talks "make answered" button stays hidden.
     */
    public final void unsetTalksButtons() {
        readButton.setVisibility(View.VISIBLE);
        talksMarkAnsweredButton.setVisibility(View.GONE);
    }

    /**
     * Hides both variants of the read action; used for read rows and, through hideAllButtons, for
     * fake rows.
     */
    public final void hideReadButton() {
        readButton.setVisibility(View.GONE);
        talksMarkAnsweredButton.setVisibility(View.GONE);
    }

    /**
     * A fake row offers no swipe action at all.
     */
    public final void hideAllButtons() {
        hideReadButton();
        moreButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);
    }

    public final void showDeleteAndFavorite() {
        deleteButton.setVisibility(View.VISIBLE);
        favoriteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the icon and text of whichever button layout was passed last; each setup method
     * re-binds both fields with ButterKnife before styling them.
     */
    public static class ButtonViewHolder {
        @BindView(R.id.button_ic)
        public AppCompatImageView icon;

        @BindView(R.id.button_text)
        public TextView text;

        /**
         * Styles a standard one-line button with a white icon and white text; it sets no text or
         * image, which the caller does next.
         */
        public void setupButton(View view) {
            ButterKnife.bind(this, view);
            icon.setVisibility(View.VISIBLE);
            icon.setColorFilter(Color.WHITE);
            text.setTextColor(ColorResolver.getColor(R.color.mdtp_white));
            text.setLines(1);
            text.setSingleLine(true);
        }

        /**
         * Styles moreButton from a single action. The styles apply and decline choose their own
         * background with white text, and any other or missing style uses a grey background with
         * primary text. Known icon names load a white-tinted drawable, with complete going through
         * getStatusTinted, and any other or missing name hides the icon.
         */
        public void setupActionButton(View view, ClickAction action) {
            ButterKnife.bind(this, view);
            text.setText(action.getTitle());
            String style = action.getStyle();
            if (style != null) {
                switch (style) {
                    case "apply":
                        view.setBackgroundColor(ColorResolver.getColor(R.color.accept_color));
                        text.setTextColor(ColorResolver.getColor(R.color.mdtp_white));
                        break;
                    case "decline":
                        view.setBackgroundColor(ColorResolver.getColor(R.color.dashboard_todo_failed_color));
                        text.setTextColor(ColorResolver.getColor(R.color.mdtp_white));
                        break;

                    default:
                        view.setBackgroundColor(ColorResolver.getColor(R.color.headerGrey));
                        text.setTextColor(ColorResolver.getColor(R.color.textColorPrimary));
                        break;
                }
            } else {
                view.setBackgroundColor(ColorResolver.getColor(R.color.headerGrey));
                text.setTextColor(ColorResolver.getColor(R.color.textColorPrimary));
            }
            String icon = action.getIcon();
            if (icon != null) {
                switch (icon) {
                    case "download":
                        this.icon.setVisibility(View.VISIBLE);
                        Drawable drawable = AvatarPlaceholders.getTinted(R.drawable.ic_file_download_24dp, ColorResolver.getColor(R.color.mdtp_white), ZalravoApp.getAppContext());
                        this.icon.setImageDrawable(drawable);
                        break;
                    case "delete":
                        this.icon.setVisibility(View.VISIBLE);
                        Drawable deleteDrawable = AvatarPlaceholders.getTinted(R.drawable.ic_delete_contacts, ColorResolver.getColor(R.color.mdtp_white), ZalravoApp.getAppContext());
                        this.icon.setImageDrawable(deleteDrawable);
                        break;
                    case "decline":
                        this.icon.setVisibility(View.VISIBLE);
                        Drawable declineDrawable = AvatarPlaceholders.getTinted(R.drawable.ic_status_failed, ColorResolver.getColor(R.color.mdtp_white), ZalravoApp.getAppContext());
                        this.icon.setImageDrawable(declineDrawable);
                        break;
                    case "detail":
                        this.icon.setVisibility(View.VISIBLE);
                        Drawable detailDrawable = AvatarPlaceholders.getTinted(R.drawable.ic_info_outline_black_24dp, ColorResolver.getColor(R.color.mdtp_white), ZalravoApp.getAppContext());
                        this.icon.setImageDrawable(detailDrawable);
                        break;
                    case "complete":
                        this.icon.setVisibility(View.VISIBLE);
                        Drawable completeDrawable = AvatarPlaceholders.getStatusTinted(R.drawable.ic_status_ok, ColorResolver.getColor(R.color.mdtp_white), ZalravoApp.getAppContext());
                        this.icon.setImageDrawable(completeDrawable);
                        break;
                    default:
                        this.icon.setVisibility(View.GONE);
                        break;
                }
            } else {
                this.icon.setVisibility(View.GONE);
            }
        }

        /**
         * Two-line, centered variant used for the talks make answered button; it also makes the
         * text visible.
         */
        public void setupTwoLineButton(View view) {
            ButterKnife.bind(this, view);
            icon.setVisibility(View.VISIBLE);
            icon.setColorFilter(Color.WHITE);
            text.setVisibility(View.VISIBLE);
            text.setTextColor(ColorResolver.getColor(R.color.mdtp_white));
            text.setLines(2);
            text.setSingleLine(false);
            text.setGravity(Gravity.CENTER);
        }
    }
}
