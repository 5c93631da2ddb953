/*
 * Pairs a numeric request id with a moment edit stored as a JSON string; the constructors and
 * accessors only store and return these two values.
 */
package com.jaldedex.childfolio.dao.entity;

public class DBMomentEditRequest {
    public long   requestId;
    public String momentRequestJson;

    public DBMomentEditRequest(long requestId, String momentRequestJson) {
        this.requestId = requestId;
        this.momentRequestJson = momentRequestJson;
    }

    /**
     * Leaves requestId at 0 and the JSON null.
     */
    public DBMomentEditRequest() {
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public String getMomentRequestJson() {
        return momentRequestJson;
    }

    public void setMomentRequestJson(String momentRequestJson) {
        this.momentRequestJson = momentRequestJson;
    }
}
