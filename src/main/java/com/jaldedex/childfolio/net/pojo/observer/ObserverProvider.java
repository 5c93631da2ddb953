/*
 * Describes an observer's access to a class under a provider, with access flags and the nested
 * class and provider names. It also acts as a MultiItemEntity row of fixed type 1 for a multi-item
 * list adapter. Fields have no @SerializedName and are named exactly like the JSON keys, so
 * renaming one stops that key from being filled.
 */
package com.jaldedex.childfolio.net.pojo.observer;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ObserverProvider implements MultiItemEntity,Serializable {

    /**
     * ClassObserverId : b7846c86-6783-1111-d0ab-0019f59e5e8a
     * ClassId : d73c8648-60af-2357-cb17-0019f59e4961
     * UserId : be3ebf68-82ee-cb8f-d06e-00199a12ed11
     * ProviderId : db82c98a-d9df-492b-d8ea-3637f19ae43e
     * ReadOnly : 1
     * Disable : 0
     * childfolio_class : {"ClassName":"A0"}
     * pro_provider : {"ProviderName":"tst1234sd","CustomerId":26503}
     */

    public String ClassObserverId;
    public String ClassId;
    public String UserId;
    public String ProviderId;
    /**
     * Both flags arrive as ints, 1 or 0 in the sample, rather than booleans.
     */
    public int ReadOnly;
    public int Disable;
    public className childfolio_class;
    public schoolName pro_provider;

    @Override
    public int getItemType() {
        // The value is constant, so every provider row uses the same view type. Any other entity
        // shown in the same adapter needs a different value.
        return 1;
    }


    /**
     * The nested types must be Serializable too, or serializing the outer object fails.
     */
    public static class className implements Serializable{

        /**
         * ClassName : A0
         */

        public String ClassName;
    }

    public static class schoolName implements Serializable{

        /**
         * ProviderName : tst1234sd
         * CustomerId : 26503
         */

        public String ProviderName;
        public int CustomerId;
    }
}
