package app.customfield;

import android.content.Context;

import app.account.AccountEntityRepository;
import app.entity.AccountEntity;
import app.entity.CustomFieldEntity;
import common.options.CustomFieldOption;

import com.zalravo.prototype.presentation.models.account.UserAccountModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Helpers for the account's custom fields and the users set on cards.
 */
public class CustomFieldUtils {

    /** The variants (enum names) of the account's multi-value fields, by field code. */
    private static final List<String> PHONE_VARIANTS = Arrays.asList("WORK", "WORKDD", "MOB", "FAX", "HOME", "OTHER");
    private static final List<String> EMAIL_VARIANTS = Arrays.asList("WORK", "PRIV", "OTHER");
    private static final List<String> IM_VARIANTS = Arrays.asList("SKYPE", "ICQ", "JABBER", "GTALK", "MSN", "OTHER");

    /**
     * The current user of the account, as set on a card; null without an account or current user.
     */
    public static UserAccountModel getCurrentUser(AccountEntity accountEntity) {
        if (accountEntity == null) {
            return null;
        }
        return getUserAccountModelFromEntity(accountEntity.getCurrentUser());
    }

    /**
     * The user as the screens show it; null for null.
     */
    public static UserAccountModel getUserAccountModelFromEntity(AccountEntityRepository entity) {
        if (entity == null) {
            return null;
        }
        return new UserAccountModel(entity.getId(), entity.getName(), entity.getAvatarLink());
    }

    /**
     * Gives each field the id of the account field it is kept under, dropping ids copied from
     * another card.
     */
    public static void resetIds(Map<String, BaseCustomFieldModel> customFields) {
        if (customFields == null) {
            return;
        }
        for (Map.Entry<String, BaseCustomFieldModel> entry : customFields.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().setId(entry.getKey());
            }
        }
    }

    /**
     * The variants of the account field with the code, in the account's order, each with its enum
     * id and its name (e.g. "MOB"); empty when the account has no such field.
     */
    public static ArrayList<CustomFieldOption<String>> optionsByCode(Map<String, CustomFieldEntity> accountCustomFields, String code, Context context) {
        ArrayList<CustomFieldOption<String>> options = new ArrayList<>();
        if (accountCustomFields == null || code == null) {
            return options;
        }
        for (CustomFieldEntity field : accountCustomFields.values()) {
            if (field != null && code.equals(field.getCode()) && field.getEnums() != null) {
                for (Map.Entry<String, String> option : field.getEnums().entrySet()) {
                    options.add(new CustomFieldOption<>(option.getKey(), option.getValue()));
                }
                break;
            }
        }
        return options;
    }

    /**
     * The variant of the field code, as the account names it; null when the code has no such
     * variant (e.g. "MOB" of "EMAIL").
     */
    public static String getVariantCode(String code, String variant) {
        return variantsOf(code).contains(variant) ? variant : null;
    }

    private static List<String> variantsOf(String code) {
        if (code == null) {
            return Collections.emptyList();
        }
        switch (code) {
            case "PHONE":
                return PHONE_VARIANTS;
            case "EMAIL":
                return EMAIL_VARIANTS;
            case "IM":
                return IM_VARIANTS;
            default:
                return Collections.emptyList();
        }
    }
}
