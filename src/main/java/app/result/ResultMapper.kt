package app.result

import app.mapper.ChatMapper
import rx.Observable

/**
 * Passes a chat repository's results on unchanged and turns its failures into the errors that ChatMapper makes of
 * them.
 */
class ResultMapper<T>(private val mapper: ChatMapper) : Observable.Transformer<T, T> {

    override fun call(source: Observable<T>): Observable<T> =
        source.onErrorResumeNext { error: Throwable -> Observable.error(mapper.mapError(error)) }
}
