/*
 * Fetches the account's loss reasons from the v4 leads endpoint and turns them into a map keyed by
 * reason id. The Api is built once per repository, and each call to observeLossReasons asks it for
 * a new request.
 */
package com.zalravo.prototype.data.repository.account;

import app.lossreason.CloseReason;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;
import com.zalravo.prototype.data.util.RetrofitApiFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;

/**
 * The account's loss reasons by id, as the server lists them.
 */
public class LossReasonRepository {

    public interface Api {
        @GET("/api/v4/leads/loss_reasons")
        caltarex.zi0.e<Embedded<Reasons>> getLossReasons();
    }

    /**
     * Shape of the _embedded object: the list sits under loss_reasons.
     */
    public static class Reasons {
        @SerializedName("loss_reasons")
        public List<CloseReason> lossReasons;
    }

    private final Api api;

    public LossReasonRepository(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(Api.class);
    }

    public caltarex.zi0.e<Map<String, CloseReason>> observeLossReasons() {
        return api.getLossReasons().X(answer -> {
            // LinkedHashMap keeps the server's order; a repeated id keeps its first position but
            // holds the last reason.
            Map<String, CloseReason> reasons = new LinkedHashMap<>();
            // A missing _embedded object or list yields an empty map instead of an error.
            if (answer.getEmbedded() != null && answer.getEmbedded().lossReasons != null) {
                for (CloseReason reason : answer.getEmbedded().lossReasons) {
                    reasons.put(reason.getId(), reason);
                }
            }
            return reasons;
        });
    }
}
