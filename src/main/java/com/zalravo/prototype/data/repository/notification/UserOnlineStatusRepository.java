package com.zalravo.prototype.data.repository.notification;

import app.account.AccountEntityRepository;

import java.util.HashMap;

import rx.Observable;

/**
 * The account's users by id with their online state. Named by AppComponent.
 */
public interface UserOnlineStatusRepository {

    Observable<HashMap<String, AccountEntityRepository>> observeUsersOnlineState();
}
