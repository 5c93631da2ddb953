// Stand-in for the Adobe Creative SDK image editor, which no registry serves: only the members this app
// calls, written from its callers. The editor tools a caller can offer.
package com.adobe.creativesdk.aviary.internal.filters;

public class ToolsFactory {
    public enum Tools { DRAW, TEXT, ORIENTATION }
}
