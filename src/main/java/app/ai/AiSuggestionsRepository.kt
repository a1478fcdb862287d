/*
 * Builds AI service URLs from DomainManager base addresses and wraps AiApi calls in Rx chains for
 * rewriting, summarising and three kinds of text check. Rewrite, summarize, getRewritten and tone
 * analysis are composed with TokenMapper(aiTokenInteractor), while the grammar and professional
 * checks are not. Checks are created once per RewriteType from checkTypes(), merged, and reduced
 * to the first result whose HTTP status is 200. Two streams, one for the enabled flag and one for
 * the current text, are fed by setters and read through Observable-typed properties.
 */
package app.ai

import app.aicheck.CheckRequest
import app.aicheck.SuggestionCheckResult
import app.aicheck.ToneRequest
import app.aidomain.AiTokenInteractor
import app.aimappers.TokenMapper
import app.airewrite.RewriteRequest
import app.airewrite.RewriteResult
import app.aisummary.SummarizeRequest
import app.ai.rewrite.RewriteType as MessageRef
import app.network.rx.RxTransformers
import com.zalravo.prototype.data.repository.account.DomainManager
import retrofit2.Response
import rx.Observable

class AiSuggestionsRepository(
        private val aiApi: AiApi,
        private val domainManager: DomainManager,
        private val aiTokenInteractor: AiTokenInteractor
) {

    private val enabledSubject: caltarex.rj0.a<Boolean> = caltarex.rj0.a.i1<Boolean>()
    private val textSubject: caltarex.rj0.a<String> = caltarex.rj0.a.i1<String>()

    /**
     * Returns enabledSubject typed as Observable, so readers get the stream without its onNext;
     * setCheckEnabled is the write side.
     */
    val enabledStream: Observable<Boolean>
        get() = enabledSubject

    val textStream: Observable<String>
        get() = textSubject


    fun setCheckEnabled(value: Boolean) {
        enabledSubject.onNext(value)
    }

    fun setText(newText: String) {
        textSubject.onNext(newText)
    }

    /**
     * Appends urlPostfix to the rewrite endpoint. With base B, the default gives
     * B/api/v1/rewrite_text, which rewrite posts to, and "/abc" gives B/api/v1/rewrite_text/abc,
     * the form getRewritten uses for a job UUID.
     */
    fun getRewriteUrl(urlPostfix: String = ""): String {
        return String.format("%s/api/v1/rewrite_text%s", domainManager.getAIRewriterBaseUrl(), urlPostfix)
    }

    fun getRewritten(jobUuid: String): Observable<RewriteResult> {
        return aiApi
                .getRewritten(getRewriteUrl("/" + jobUuid))
                .compose<RewriteResult>(TokenMapper(aiTokenInteractor))
                .compose<RewriteResult>(RxTransformers.applyIoSchedulers<RewriteResult>())
    }

    private fun requestGrammarCheck(text: String): Observable<Response<Unit>> {
        val url = String.format("%s/api/check/grammar", domainManager.getAIGrammarBaseUrl())
        return aiApi
                .requestGrammarCheck(url, CheckRequest(text = text))
    }

    private fun requestProfessionalCheck(text: String): Observable<Response<Unit>> {
        val url = String.format("%s/api/detect", domainManager.getAIPRDBaseUrl())
        return aiApi
                .requestProfessionalCheck(url, CheckRequest(text = text))
    }

    private fun requestToneAnalysis(text: String): Observable<Response<Unit>> {
        val url = String.format("%s/api/v1/tone/analyze", domainManager.getAIRewriterBaseUrl())
        return aiApi
                .toneAnalyze(url, ToneRequest(text))
                .compose<Response<Unit>>(TokenMapper<Response<Unit>>(aiTokenInteractor))
    }

    /**
     * Picks the request by type, moves it onto IO schedulers and maps each response to its status
     * code plus the type. Any type other than the three handled throws here at call time, before
     * an Observable exists.
     */
    fun runCheck(checkType: MessageRef, text: String): Observable<SuggestionCheckResult> {
        val observable: Observable<Response<Unit>>

        when (checkType) {
            MessageRef.GRAMMAR -> observable = requestGrammarCheck(text)
            MessageRef.PROFESSIONAL -> observable = requestProfessionalCheck(text)
            MessageRef.FRIENDLY -> observable = requestToneAnalysis(text)
            else -> throw IllegalStateException("Illegal type of suggestion check: " + checkType)
        }

        return observable
                .compose<Response<Unit>>(RxTransformers.applyIoSchedulers<Response<Unit>>())
                .map { response -> toCheckResult(response, checkType) }
    }

    /**
     * Drops every result whose status is not 200 and completes after the first one that is; if no
     * result has status 200, it completes empty. Under merge, an error from any source still ends
     * the stream. Example: grammar returns 500 and tone returns 200, so the tone result is emitted
     * and the remaining sources are unsubscribed.
     */
    private fun takeFirstOk(source: Observable<SuggestionCheckResult>): Observable<SuggestionCheckResult> {
        return source.filter { response -> response.status == 200 }.take(1)
    }

    fun getFirstSuggestion(text: String): Observable<SuggestionCheckResult> {
        return takeFirstOk(Observable.merge(getAllSuggestionCheck(text)))
    }

    fun getFirstRemainingCheck(previousCheck: MessageRef, text: String): Observable<SuggestionCheckResult> {
        return takeFirstOk(Observable.merge(getRemainingChecks(previousCheck, text)))
    }

    fun getAllSuggestionCheck(text: String): List<Observable<SuggestionCheckResult>> {
        val checks = ArrayList<Observable<SuggestionCheckResult>>()
        for (type in MessageRef.checkTypes()) {
            checks.add(runCheck(type, text))
        }

        return checks
    }

    /**
     * Works like getAllSuggestionCheck but skips previousCheck, so the other check types can be
     * tried. If checkTypes() holds only previousCheck, the list is empty and the merged stream
     * completes at once.
     */
    fun getRemainingChecks(previousCheck: MessageRef, text: String): List<Observable<SuggestionCheckResult>> {
        val checks = ArrayList<Observable<SuggestionCheckResult>>()
        for (type in MessageRef.checkTypes()) {
            if (type != previousCheck) {
                checks.add(runCheck(type, text))
            }
        }

        return checks
    }

    private fun toCheckResult(response: Response<Unit>, checkType: MessageRef): SuggestionCheckResult {
        return SuggestionCheckResult(response.code(), checkType)
    }

    fun summarize(id: Int, summarizeModel: SummarizeRequest): Observable<Any> {
        // Plain concatenation: id 42 gives <base>/api/v1/summarize_talk/42.
        val url = domainManager.getAIRewriterBaseUrl() + "/api/v1/summarize_talk/" + id
        return aiApi
                .summarize(url, summarizeModel)
                .compose<Any>(TokenMapper(aiTokenInteractor))
                .compose<Any>(RxTransformers.applyIoSchedulers<Any>())
    }

    fun rewrite(rewriteModel: RewriteRequest): Observable<RewriteResult> {
        return aiApi
                .rewrite(getRewriteUrl(), rewriteModel)
                .compose<RewriteResult>(TokenMapper(aiTokenInteractor))
                .compose<RewriteResult>(RxTransformers.applyIoSchedulers<RewriteResult>())
    }

    companion object
}
