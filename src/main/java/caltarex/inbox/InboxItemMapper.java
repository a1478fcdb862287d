/*
 * Turns inbox and talks notifications into list item view models. mapInboxItems copies each
 * notification's flags, then bindInboxBody adds a subtitle field and cleans the field text,
 * turning the first HTML link into a URL click action, and bindAvatar sets avatar flags.
 * mapTalksItems copies flags, and copies reaction data only when the account's features enable
 * reactions. It merges any search hit into the last message, builds one body field and derives a
 * title and click action from the linked entity. The injected account helper is the only shared
 * state, read for the reactions flag and the current user id.
 */
package caltarex.inbox;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import app.talks.model.BodyField;
import app.talks.model.ClickAction;
import app.talks.model.AvatarInfo;
import app.talks.model.InboxNotification;
import app.talks.model.NotificationActions;
import app.talks.model.NotificationBody;
import app.talks.model.NotificationEntity;
import app.talks.model.NotificationEntity2;
import app.talks.model.TalksLastMessage;
import app.talks.model.TalksNotification;
import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.DimensionUtils2;
import app.chat.icons.ResourceUtils;
import app.chat.icons.PresentationTextFormatter;
import app.chat.icons.DateUtils2;
import app.inbox.presentation.ReactionModel;

import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxNotificationItemViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.TalksNotificationItemViewModel;
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.TalksViewModel;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class InboxItemMapper {

    public AccountCurrentHelper settings;

    @Inject
    public InboxItemMapper(AccountCurrentHelper settings) {
        this.settings = settings;
    }

    // adds the subtitle as the first field unless a subtitle-styled field is already present
    public final void addSubtitleField(String subtitle, NotificationBody body) {
        boolean needSubtitleField = true;
        // The scan for an existing subtitle only runs with two or more fields, so a body with zero
        // or one field always gets the subtitle inserted, whatever that field's style key. Fields
        // with a null style key are passed over.
        if (body.getFields().size() > 1) {
            for (BodyField field : body.getFields()) {
                if (field.getStyleKey() != null) {
                    if (field.getStyleKey().equals("subtitle")) {
                        needSubtitleField = false;
                        break;
                    }
                }
            }
        }
        if (needSubtitleField) {
            BodyField subtitleField = new BodyField();
            subtitleField.setText(subtitle);
            subtitleField.setStyleKey("subtitle");
            // Inserting at index 0 changes the body's own list, so the subtitle leads in anything
            // that later reads body.getFields(), including normalizeFields.
            body.getFields().add(0, subtitleField);
        }
    }

    /**
     * Always sets a new actions object on the item, replacing any earlier one. For types leads,
     * contacts, companies and customers, the click action targets the entity's id. Any other type,
     * or a null type, leaves the actions object without a click action.
     */
    public final void applyEntityActions(TalksNotificationItemViewModel item, NotificationEntity2 entity) {
        NotificationActions action = new NotificationActions();
        ClickAction clickAction = new ClickAction();
        if (entity.getType() != null) {
            switch (entity.getType()) {
                case "leads":
                    clickAction.setLead(entity.getId());
                    action.setAction(clickAction);
                    break;
                case "contacts":
                    clickAction.setContact(entity.getId());
                    action.setAction(clickAction);
                    break;
                case "companies":
                    clickAction.setCompany(entity.getId());
                    action.setAction(clickAction);
                    break;
                case "customers":
                    clickAction.setCustomer(entity.getId());
                    action.setAction(clickAction);
                    break;
            }
        }
        item.setActions(action);
    }

    /**
     * Rewrites each field's text in place and returns the body's own list. Whitespace runs
     * collapse to one space and the ends are trimmed, so "  Hi\n  there " becomes "Hi there". Text
     * containing both `href="` and `">` is parsed as HTML and reduced to its visible text. Its
     * first link becomes a URL click action on the body. A field with null text would fail on the
     * first call.
     */
    public List<BodyField> normalizeFields(NotificationBody body) {
        List<BodyField> result = body.getFields();

        for (BodyField field : result) {
            String text = field.getText().replaceAll("\\s+", " ").trim();
            if (text.contains("href=\"") && text.contains("\">")) {
                Spanned spanned = DimensionUtils2.fromHtml(text);
                // The link is only taken when the parsed result is a SpannableString. Other
                // Spanned results still give their plain text below, but add no action.
                if (spanned instanceof SpannableString) {
                    URLSpan[] urlSpans = (
                            (SpannableString) spanned
                    ).getSpans(0, spanned.length(), URLSpan.class);
                    if (urlSpans.length > 0) {
                        String url = urlSpans[0].getURL();

                        NotificationActions actions = body.getActions();
                        ClickAction clickAction = buildUrlAction(url);

                        // An existing actions object keeps its other settings, takes the URL
                        // action and is marked read on show. A newly created one gets only the URL
                        // action. A link in a later field replaces the action from an earlier one,
                        // so the last linked field wins.
                        if (actions != null) {
                            actions.setAction(clickAction);
                            actions.setReadOnShow(true);
                        } else {
                            NotificationActions newAction = new NotificationActions();
                            newAction.setAction(clickAction);
                            body.setActions(newAction);
                        }
                    }
                }

                // When parsing returns null, nothing is written back and the field keeps its
                // original, uncollapsed text.
                if (spanned != null) {
                    String modifiedText = spanned.toString();
                    modifiedText = modifiedText.replaceAll("\\s+", " ").trim();

                    field.setText(modifiedText);
                }
            } else {
                field.setText(text);
            }
        }

        return result;
    }

    public final ClickAction buildUrlAction(String url) {
        ClickAction clickAction = new ClickAction();
        clickAction.setUrl(url);
        return clickAction;
    }

    /**
     * Produces one view model per notification, in input order, all bound to the same reference.
     * Each notification's body must be non-null, because bindAvatar reads its icon.
     */
    public List<AbstractFlexibleItemViewModel> mapInboxItems(List<InboxNotification> list, ViewModelRef<InboxViewModel> reference) {
        List<AbstractFlexibleItemViewModel> items = new ArrayList<>();
        for (InboxNotification data : list) {
            InboxNotificationItemViewModel item = new InboxNotificationItemViewModel(reference);
            item.setId(data.getId());
            item.setExternalId(data.getExternalId());
            item.setTime(data.getLongTime());
            item.setRead(data.isRead());
            item.setOnline(data.isOnline());
            item.setFavorite(data.getLabel());
            item.setFake(data.isFake());

            NotificationBody body = data.getBody();
            bindInboxBody(item, body, data.getEntity());
            bindAvatar(item, body.getIcon());
            items.add(item);
        }

        return items;
    }

    /**
     * The presentation title uses the online flag and the date uses the time, both already set by
     * mapInboxItems, so those setters must run first. The subtitle is added before normalizing so
     * its text is cleaned too. Actions are read only after normalizeFields because that call may
     * create or change them.
     */
    public void bindInboxBody(InboxNotificationItemViewModel item,
                              NotificationBody body,
                              NotificationEntity entity) {
        item.setTitle(body.getTitle());
        if (entity != null) {
            item.setSenderId(entity.getId());
        }
        item.setPresentationTitle(PresentationTextFormatter.format(
                item.isOnline(),
                body.getTitle(),
                new SpannableStringBuilder()));

        item.setPresentationDate(DateUtils2.formatDate(item.getTime()));

        String subtitle = body.getSubtitle();
        if (subtitle != null) {
            addSubtitleField(subtitle, body);
        }
        item.setFields(normalizeFields(body));
        item.setActions(body.getActions());
    }

    /**
     * A null avatar info, or one marked auto, makes the item use an auto avatar; with null nothing
     * else is set. A non-empty robot key wins and skips the link, id, call and sub-icon. Otherwise
     * the link is set when present. The avatar id is "bot" when any bot value exists, else the
     * user id when that is non-null.
     */
    public void bindAvatar(InboxNotificationItemViewModel item, AvatarInfo avatarInfo) {
        item.setAutoAvatar(avatarInfo == null || avatarInfo.isAuto());
        if (avatarInfo != null) {
            item.setDrawBorder(avatarInfo.isBorder());
            String botAvatarKey = avatarInfo.getRobotAvatarKey();
            if (!TextUtils.isEmpty(botAvatarKey)) {
                item.setBotAvatar(true);
                item.setBotKey(botAvatarKey);
            } else {
                String link = avatarInfo.getLink();
                if (link != null) {
                    item.setAvatarUrl(link);
                }
                if (avatarInfo.getBot() != null) {
                    item.setAvatarId("bot");
                } else {
                    String avatarId = avatarInfo.getUserId();
                    if (avatarId != null) {
                        item.setAvatarId(avatarId);
                    }
                }
                item.setIsCall(avatarInfo.getCall());
                item.setSubIconKey(avatarInfo.getSubIconKey());
            }
        }
    }

    /**
     * amojoUrl is prefixed to relative avatar paths taken from search hits.
     */
    public List<AbstractFlexibleItemViewModel> mapTalksItems(List<TalksNotification> list, ViewModelRef<TalksViewModel> reference, String amojoUrl) {
        List<AbstractFlexibleItemViewModel> items = new ArrayList<>();
        for (TalksNotification data : list) {
            TalksNotificationItemViewModel item = new TalksNotificationItemViewModel(reference);
            item.setId(data.getId());
            item.setExternalId(data.getExternalId());
            item.setRead(data.isRead());
            item.setOnline(data.isOnline());
            item.setFake(data.isFake());
            item.setTime(data.getLongTime());
            NotificationEntity2 entity2 = data.getEntity();
            if (entity2 != null) {
                item.setSenderId(entity2.getId());
            }

            item.setFavorite(data.isFavorite());

            // Reaction state is copied only when the feature is enabled. bindTalksBody reads the
            // last reaction back from the item, so this must happen before that call.
            if (settings.getFeatures().isReactionsEnabled()) {
                item.setReacted(data.isReacted());
                ReactionModel reaction = data.getLastReaction();
                item.setLastReactionModel(reaction);
            }

            item.setFirstUnansweredMessageAt(data.getFirstUnansweredMessageAt());
            item.setContactId(data.getContactId());

            item.setSubIconKey(data.getChatSource());

            item.setPresentationDate(DateUtils2.formatDate(data.getLongTime()));

            TalksLastMessage body = data.getBody();

            if (body != null) {
                // A search hit comes as a raw map. Its highlights are set on the item before
                // bindTalksBody, which checks them to choose between reaction text and message
                // text. applyFoundMessage casts every value before writing any, so a wrongly typed
                // entry leaves the body unchanged, while highlights already set stay.
                if (data.getFoundMessage() instanceof Map) {
                    try {
                        Map foundMessage = (Map) data.getFoundMessage();
                        List<String> highlights = (List<String>) foundMessage.get("highlights");
                        if (highlights != null) {
                            item.setHighlights(highlights);
                        }
                        applyFoundMessage(body, foundMessage, amojoUrl);
                    } catch (NumberFormatException | ClassCastException ex) {
                        // a malformed search result is ignored
                    }
                }
                bindTalksBody(item, body);
            }

            NotificationEntity2 entity = data.getEntity();
            // Without an entity the title stays empty: the presentation title is formatted from
            // "", and neither the item title nor the actions are set. An entity with no title but
            // id 42 gets the lead_capitalize string followed by " #42".
            String title = "";
            if (entity != null) {
                title = entity.getTitle();
                if (title == null || title.isEmpty()) {
                    String id = entity.getId();
                    String baseName = ResourceUtils.getString(R.string.lead_capitalize);
                    title = baseName + " #" + id;

                }
                item.setTitle(title);
                applyEntityActions(item, entity);
            }

            item.setPresentationTitle(PresentationTextFormatter.format(
                    data.isOnline(),
                    title,
                    new SpannableStringBuilder()));

            items.add(item);
        }

        return items;
    }

    /**
     * Always builds exactly one field. A null profile avatar switches to the auto avatar, and a
     * border is drawn only when the message has no id. Reaction text is used only when there is a
     * last reaction and no highlights; the item time then moves to the reaction's creation time
     * when present. The presentation date was already formatted from the notification time.
     * Otherwise the text is author and message, e.g. "Ann: hello".
     */
    public void bindTalksBody(TalksNotificationItemViewModel item, TalksLastMessage body) {
        List<BodyField> fields = new ArrayList<>();
        item.setAvatarUrl(body.getProfileAvatar());
        if (item.getAvatarUrl() == null) {
            item.setAutoAvatar(true);
        }
        item.setDrawBorder(body.getId() == null);

        BodyField field = new BodyField();
        ReactionModel lastReactionModel = item.getLastReactionModel();
        List<String> highlights = item.getHighlights();
        if (lastReactionModel != null && highlights.isEmpty()) {
            ReactionTextBuilder builder = new ReactionTextBuilder(lastReactionModel, settings.getCurrentUser().getId());
            String text = builder.build();
            field.setText(text);

            Long lastCreatedAt = lastReactionModel.getCreatedAt();
            if (lastCreatedAt != null) {
                item.setTime(lastCreatedAt);
            }
        } else {
            field.setText(body.getAuthor() + ": " + body.getText());
        }
        fields.add(field);
        item.setFields(fields);
    }

    /**
     * created_at is treated as seconds and stored as a millisecond string, dropping the fraction
     * first: 1234.7 becomes "1234000". Text and id replace the body's values only when present. An
     * avatar path is applied only when it starts with "/" and amojoUrl is non-null; otherwise the
     * body's current avatar stays.
     */
    public final void applyFoundMessage(TalksLastMessage body, Map foundMessage, String amojoUrl) {
        Double lastMessageAt = (Double) foundMessage.get("created_at");
        String text = (String) foundMessage.get("text");
        String id = (String) foundMessage.get("id");
        String profileAvatar = (String) foundMessage.get("profile_avatar");

        if (lastMessageAt != null) {
            body.setLastMessageAt(String.valueOf(lastMessageAt.longValue() * 1000L));
        }
        if (text != null) {
            body.setText(text);
        }
        if (id != null) {
            body.setId(id);
        }
        if (profileAvatar != null && amojoUrl != null) {
            if (profileAvatar.startsWith("/")) {
                body.setProfileAvatar(amojoUrl + profileAvatar);
            }
        }
    }

}
