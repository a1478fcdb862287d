package com.zalravo.prototype.data.repository.account;

import java.util.ArrayList;
import java.util.List;

import app.inbox.presentation.ClientSource;

/**
 * The account's chat sources (its connected messenger channels), through which a card's contacts
 * can be written to; an account that has connected none has an empty list.
 */
public class ChatSourceRepository {

    private final caltarex.rj0.a<List<ClientSource>> chatSources = caltarex.rj0.a.j1(new ArrayList<>());

    /**
     * The chat sources now and each time they change.
     */
    public caltarex.zi0.e<List<ClientSource>> observeChatSources() {
        return chatSources;
    }
}
