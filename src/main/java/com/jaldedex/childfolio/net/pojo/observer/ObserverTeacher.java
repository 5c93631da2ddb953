/*
 * Holds one observer of a class, with the observer's name, an image URL and invitation data. The
 * capitalized fields mirror the server's key names.
 */
package com.jaldedex.childfolio.net.pojo.observer;

import com.jaldedex.childfolio.net.pojo.InvitationData;

import java.io.Serializable;

public class ObserverTeacher implements Serializable {

    /**
     * ClassObserverId : b7846c86-6783-1111-d0ab-0019f59e5e8a
     * ClassId : d73c8648-60af-2357-cb17-0019f59e4961
     * UserId : be3ebf68-82ee-cb8f-d06e-00199a12ed11
     * ProviderId : 00000000-0000-0000-0000-000000000000
     * ReadOnly : 1
     * Disable : 0
     */

    public String imgUrl;
    public String   ClassObserverId;
    public String   ClassId;
    public String   UserId;
    public String   ProviderId;
    public int      ReadOnly;
    public int      Disable;

    public String FirstName;
    public String LastName;
    /**
     * InvitationData must also be Serializable, or Java serialization of this object throws at
     * runtime.
     */
    public InvitationData data;

}
