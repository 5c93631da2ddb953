/*
 * Moment list response with an objectId, which getDBMomentResponse converts into the DB entity
 * form.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.dao.entity.DBMoment;
import com.jaldedex.childfolio.dao.entity.response.DBMomentResponse;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.moment.Moment;

import java.util.ArrayList;
import java.util.List;

public class MomentResponse extends CFBaseResponse{

    public List<Moment> moments;
    public String objectId;

    /**
     * Builds a new DBMomentResponse with the same objectId and one DBMoment per Moment, in order,
     * each taken from getDBMoment. The list is presized to moments.size().
     */
    public DBMomentResponse getDBMomentResponse(){
        DBMomentResponse dbMomentResponse = new DBMomentResponse();
        dbMomentResponse.objectId = objectId;
        dbMomentResponse.moments = new ArrayList<>(moments.size());
        for(Moment moment:moments){
            DBMoment dbMoment = moment.getDBMoment();
            dbMomentResponse.moments.add(dbMoment);
        }
        return dbMomentResponse;
    }
}
