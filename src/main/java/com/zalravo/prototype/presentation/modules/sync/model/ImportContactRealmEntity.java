package com.zalravo.prototype.presentation.modules.sync.model;

/**
 * A stored batch of contacts waiting to be imported: its id, the batch as JSON, the number of
 * contacts in it, and the account it belongs to (the field the storage queries by).
 */
public class ImportContactRealmEntity {
    private String id;
    private String json;
    private int batchSize;
    private String accountId;

    public ImportContactRealmEntity() {
    }

    public ImportContactRealmEntity(String id, String json, int batchSize) {
        this.id = id;
        this.json = json;
        this.batchSize = batchSize;
    }

    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
