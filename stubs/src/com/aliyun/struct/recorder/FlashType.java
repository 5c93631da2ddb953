// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers. Flash setting while recording.
package com.aliyun.struct.recorder;

public enum FlashType { AUTO }
