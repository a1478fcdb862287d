package com.zalravo.prototype.data.util.autocomplete;

import app.card.CardEntity;
import app.contact.ContactListApi;

import com.zalravo.prototype.data.util.RetrofitApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The suggestions a form's contact field shows as the user types: the first page of the account's
 * contacts matching the text.
 */
public class SearchAutocompleteUtils {

    private final ContactListApi api;

    public SearchAutocompleteUtils(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(ContactListApi.class);
    }

    public caltarex.zi0.e<List<CardEntity>> getByName(String query, HashMap<String, Set<String>> params) {
        return api.getContacts("contacts", 1, query).X(answer -> answer.getEmbedded() == null ? new ArrayList<>() : answer.getEmbedded().contacts);
    }

    public caltarex.zi0.e<List<CardEntity>> getByPhone(String query, HashMap<String, Set<String>> params) {
        return getByName(query, params);
    }
}
