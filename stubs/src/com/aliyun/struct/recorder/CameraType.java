// Stand-in for the Aliyun short-video SDK, which no registry serves: only the members this app calls,
// written from its callers. Which camera records.
package com.aliyun.struct.recorder;

public enum CameraType { BACK }
