// Stand-in for the Adobe Creative SDK image editor, which no registry serves: only the members this app
// calls, written from its callers. It builds the editor's intent; no editor ships here, so nothing
// answers it and the caller's result path sees no RESULT_OK.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;

import java.io.File;

public class AdobeImageIntent {
    public static final String ACTION_EDIT = "com.adobe.creativesdk.aviary.action.EDIT";
    public static final String EXTRA_OUTPUT = "output";
    public static final String EXTRA_TOOLS = "tools";

    public static class Builder {
        private final Intent intent = new Intent(ACTION_EDIT);

        public Builder(Context context) {
        }

        public Builder setData(Uri data) {
            intent.setData(data);
            return this;
        }

        public Builder withOutput(File output) {
            if (output != null) intent.putExtra(EXTRA_OUTPUT, Uri.fromFile(output));
            return this;
        }

        public Builder withToolList(ToolsFactory.Tools[] tools) {
            String[] names = new String[tools.length];
            for (int i = 0; i < tools.length; i++) names[i] = tools[i].name();
            intent.putExtra(EXTRA_TOOLS, names);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
