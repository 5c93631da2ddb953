/*
 * Holds publish and subscribe key pairs for two PubNub setups; PubUtils.initPub picks which pair
 * to use.
 */
package com.jaldedex.childfolio.push;

public class PubKeys {

    /**
     * PubNub Keys
     */
    public static final String childfolioCHProdPubNubPublishKey = "PUBNUB_CH_PUBLISH_KEY";
    public static final String childfolioCHProdPubNubSubscribeKey = "PUBNUB_CH_SUBSCRIBE_KEY";
    public static final String childfolioUSProdPubNubPublishKey = "PUBNUB_US_PUBLISH_KEY";
    public static final String childfolioUSProdPubNubSubscribeKey = "PUBNUB_US_SUBSCRIBE_KEY";
}
