/*
 * Topic record parsed from JSON. It holds its own name and, under childfolio_topic, a nested
 * object with a second Name; no code chooses between the two.
 */
package com.jaldedex.childfolio.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Topic implements Serializable {

    public static final long serialVersionUID = 0x20000060L;

    /**
     * object id
     */
    @SerializedName("TopicId")
    public String objectID;

    @SerializedName("Name")
    public String name;

    /**
     * topic class
     */
    public static class ChildTopic{
        public String Name;
    }

    /**
     * topic object
     */
    @SerializedName("childfolio_topic")
    public ChildTopic cTopic;
}
