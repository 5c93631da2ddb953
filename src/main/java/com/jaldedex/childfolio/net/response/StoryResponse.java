/*
 * Holds a list of Moment objects with an objectId, and converts them into the database-side
 * DBMomentResponse.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.dao.entity.DBMoment;
import com.jaldedex.childfolio.dao.entity.response.DBMomentResponse;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

import java.util.ArrayList;
import java.util.List;

public class StoryResponse extends CFBaseResponse {
    public String objectId;
    public List<Moment> data;

    /**
     * Builds a new DBMomentResponse each call, copying objectId and converting each Moment with
     * getDBMoment in list order. data must be non-null because data.size() is read first. An empty
     * list yields an empty moments list, and three moments yield three DBMoments in the same
     * order.
     */
    public DBMomentResponse getDBMomentResponse() {
        DBMomentResponse momentResponse = new DBMomentResponse();
        momentResponse.objectId = objectId;
        momentResponse.moments = new ArrayList<>(data.size());
        for (Moment moment : data) {
            DBMoment dbMoment = moment.getDBMoment();
            momentResponse.moments.add(dbMoment);
        }
        return momentResponse;
    }
}
