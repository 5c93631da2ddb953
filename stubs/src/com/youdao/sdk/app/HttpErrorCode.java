// Stand-in for the Youdao translation SDK classes missing from this tree (no registry serves the SDK):
// only the members the app and the com.youdao files call, written from those callers.
package com.youdao.sdk.app;

public enum HttpErrorCode { REQUEST_ERROR }
