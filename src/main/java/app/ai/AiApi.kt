/*
 * Retrofit contract for the AI services, exposed as RxJava 1 Observables. Every method takes the
 * full request URL through @Url, so callers such as AiSuggestionsRepository build each address
 * from DomainManager base URLs. The three check calls return Response<Unit>, which leaves only the
 * HTTP status for callers to read.
 */
package app.ai

import app.aicheck.CheckRequest
import app.aicheck.ToneRequest
import app.airewrite.RewriteRequest
import app.airewrite.RewriteResult
import app.aisummary.SummarizeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import rx.Observable

interface AiApi {

    @POST
    fun summarize(@Url tokenUrl: String, @Body model: SummarizeRequest): Observable<Any>

    @POST
    fun rewrite(@Url tokenUrl: String, @Body model: RewriteRequest): Observable<RewriteResult>

    @POST
    fun requestProfessionalCheck(@Url tokenUrl: String, @Body model: CheckRequest): Observable<Response<Unit>>

    @GET
    fun getRewritten(@Url tokenUrl: String): Observable<RewriteResult>

    @POST
    fun requestGrammarCheck(@Url tokenUrl: String, @Body model: CheckRequest): Observable<Response<Unit>>

    @POST
    fun toneAnalyze(@Url tokenUrl: String, @Body model: ToneRequest): Observable<Response<Unit>>
}
