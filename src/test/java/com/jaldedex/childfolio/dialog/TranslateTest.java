/*
 * Each test starts signed in as a teacher on the feed and long-presses a text to open a bubble
 * dialog. The bubble's translate view toggles between Translate and Show original, and its delete
 * view is relabelled Copy. One test posts a comment through the comment dialog and translates it;
 * the translation box opens empty, and a second long press hides it again. The other checks that
 * an English caption offers no translation and that Copy puts the caption on the clipboard. The
 * backend is reset after each test, so the posted comment does not reach later tests.
 */
package com.jaldedex.childfolio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.server.BackendStandIn;

/** Translating a caption or a comment of the feed; the translator (no key, no network) only reports an error. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    /**
     * Caption of a moment on the teacher's feed, matched on screen in full.
     */
    private static final String BEANS = "Ava and Zoe planted bean seeds and watered them.";

    private final AppDriver app = new AppDriver();

    @Before
    public void signIn() {
        // Runs before every test, so each one starts on the signed-in teacher's home.
        app.signInAsTeacher("btn_international");
    }

    @After
    public void leaveTheApp() throws Exception {
        app.close();
        // Reset after closing, so the comment the first test posts is gone before the next test.
        BackendStandIn.reset();
    }

    /** Long-presses the text (or the row holding it) and returns the bubble that opens. */
    Dialog longPress(String text) {
        // find returns the view showing the text; the loop climbs to the nearest ancestor that
        // takes long presses.
        View v = app.find(text);
        while (!v.isLongClickable()) v = (View) v.getParent();
        v.performLongClick();
        app.settle();
        // Several dialogs may have been shown in the test; the bubble is the one still showing
        // that holds a translate view.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.translate) != null) return d;
        throw new AssertionError("no bubble");
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The UI is in English: a Chinese comment offers a translation, which the translator can't make. */
    @Test
    public void translatingAChineseCommentOpensAnEmptyTranslationThatCanBeHidden() {
        app.click("btn_comment");
        Dialog comments = null;
        // The last showing dialog with a comment field is kept as the comment dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.et_comment) != null) comments = d;
        ((EditText) comments.findViewById(R.id.et_comment)).setText("\u8c46\u5b50\u53d1\u82bd\u4e86");
        comments.findViewById(R.id.tv_comment_send).performClick();
        app.settle();
        // Closing the comment dialog returns to the feed so the comment's row can be searched.
        comments.findViewById(R.id.btn_close).performClick();
        app.settle();
        // The feed shows a comment after a colon and a space, so the search text carries that
        // prefix.
        String comment = ": \u8c46\u5b50\u53d1\u82bd\u4e86";
        Dialog bubble = longPress(comment);
        // The comment's language differs from the English UI, so the bubble offers a translation.
        assertEquals("Translate", text(bubble, R.id.translate));
        bubble.findViewById(R.id.translate).performClick();
        app.settle();
        // The translation box and the comment text share the same parent row.
        View row = (View) app.find(comment).getParent();
        assertTrue(row.findViewById(R.id.rl_translate).isShown());
        // The translator only reports an error, yet the box opens, holding empty text.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_moment_des_translate)).getText().toString());
        bubble = longPress(comment);
        // With the translation showing, the same option now reads Show original.
        assertEquals("Show original", text(bubble, R.id.translate));
        bubble.findViewById(R.id.translate).performClick();
        app.settle();
        assertFalse(row.findViewById(R.id.rl_translate).isShown());
    }

    /** An English caption under the English UI has nothing to translate: the bubble offers Copy alone. */
    @Test
    public void anEnglishCaptionCanOnlyBeCopied() {
        Dialog bubble = longPress(BEANS);
        // The translate view exists in the bubble but is hidden for an English caption.
        assertFalse(bubble.findViewById(R.id.translate).isShown());
        assertEquals("Copy", text(bubble, R.id.delete));
        bubble.findViewById(R.id.delete).performClick();
        ClipboardManager clip = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the whole caption on the clipboard as the first item of the primary clip.
        assertEquals(BEANS, clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
