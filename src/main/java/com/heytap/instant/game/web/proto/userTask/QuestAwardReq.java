/*
 * Holds a quest award request, a quest id plus an ssoid, as a protostuff message whose fields are
 * matched by tag number rather than by name.
 */
package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

public class QuestAwardReq {
    /**
     * Tag numbers define the serialized form, so renumbering a field breaks exchange with peers
     * still using the old number.
     */
    @Tag(1)
    private Long qId;

    @Tag(2)
    private String ssoid;

    public String getSsoid() {
        return ssoid;
    }

    public Long getqId() {
        return qId;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setqId(Long qId) {
        this.qId = qId;
    }

    @Override
    public String toString() {
        return "QuestAwardReq{" +
                "qId=" + qId +
                ", ssoid='" + ssoid + '\'' +
                '}';
    }
}
