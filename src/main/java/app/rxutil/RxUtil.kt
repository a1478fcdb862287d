package app.rxutil

import app.login.LoginInteractor
import app.network.rx.RxTransformers
import rx.Observable

/**
 * The re-authentication transformer of RxTransformers for plain rx.Observable chains: a request
 * that fails for an expired session signs in again and is retried.
 */
fun <T> reAuth(loginInteractor: LoginInteractor): Observable.Transformer<T, T> = RxTransformers.reAuth(loginInteractor)
