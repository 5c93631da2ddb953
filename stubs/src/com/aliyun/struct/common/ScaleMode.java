// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers. How a clip is fitted when cropped.
package com.aliyun.struct.common;

public enum ScaleMode { PS }
