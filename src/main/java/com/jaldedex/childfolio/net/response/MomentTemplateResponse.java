/*
 * Template response whose notes rows arrive as untyped maps and are turned into MomentTemplate
 * objects.
 */
package com.jaldedex.childfolio.net.response;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.MomentTemplate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MomentTemplateResponse extends CFBaseResponse{
    @SerializedName("notes")
    public Notes notes;
    public List<MomentTemplate> templates = new ArrayList<>();
    /**
     * Each call appends one template per row to the templates field and returns that same list, so
     * two calls on one instance hold every row twice.
     */
    public List<MomentTemplate> getTemplates(){
        for(int i = 0;i<notes.rows.size();i++){
            MomentTemplate template = new MomentTemplate();
            template.populateJSON((LinkedTreeMap) notes.rows.get(i));
            templates.add(template);
        }

        return templates;
    }

    private class Notes implements Serializable {
        /**
         * Raw list: Gson reads each JSON object element as a LinkedTreeMap, which getTemplates
         * casts.
         */
        public ArrayList rows;
    }
}
