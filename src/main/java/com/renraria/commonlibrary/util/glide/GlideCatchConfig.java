package com.renraria.commonlibrary.util.glide;

/**
 * Glide配置信息
 *
 */

public class GlideCatchConfig {

    //缓存路径
    public static final String GLIDE_CARCH_DIR = "image_catch";
    //缓存大小，150M
    public static final int GLIDE_CATCH_SIZE = 150 * 1000 * 1000;
}
