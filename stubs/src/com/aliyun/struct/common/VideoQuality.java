// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers. Recording quality levels.
package com.aliyun.struct.common;

public enum VideoQuality { SSD }
