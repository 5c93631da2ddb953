package com.renraria.commonlibrary.net;

/**
 * Settings shared by the Retrofit clients. BASE_URL is the current server; the app rewrites it
 * (and saves it) when the user switches between servers.
 */
public class NetConfig {
    public static String BASE_URL = "https://us-server.example";
    /**
     * Adds a logging interceptor (whole request and response bodies) to every client.
     */
    public static boolean SHOW_NET_LOG = true;
}
