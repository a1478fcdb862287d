package com.zalravo.prototype.data.repository.account;

import app.lossreason.CloseReason;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account's loss reasons by id. The account data this app loads carries none, so the map is
 * empty (the lost status then opens an empty reason list).
 */
public class LossReasonRepository {

    public caltarex.zi0.e<Map<String, CloseReason>> observeLossReasons() {
        return caltarex.zi0.e.U(new LinkedHashMap<>());
    }
}
