/*
 * Exercises tag management under the class: adding and removing a tag in a folder, read-only
 * preset tags, and the switch that lets students see the folders chosen for them. The h1000dp
 * qualifier gives the screen a 1000dp height, so longer lists are laid out and their rows can be
 * found by text.
 */
package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.fragment.ClassManageTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Tag folders and tags of the class, from its class management, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TagTest {

    private final AppDriver app = new AppDriver();

    @After
    public void leaveTheApp() {
        app.close();
    }

    private void toClass() {
        ClassManageTest.openMenu(app);
        app.click("Main menu manage class");
    }

    @Test
    public void tagIsAddedToAFolderAndRemoved() {
        toClass();
        assertTrue(app.click("ll_manage_class_tag_manage_tag") instanceof TagManageActivity);
        // Opening a folder lists its tags and an Add tag entry.
        app.click("Learning Areas");
        assertTrue(app.click("Add tag") instanceof TagEditActivity);
        // An empty name is refused with a toast.
        app.click("toolbar_submit");
        assertEquals(app.current().getString(R.string.str_tag_name_empty_tip), ShadowToast.getTextOfLatestToast());
        app.type("et_tag_edit_name", "Sand table");
        app.click("toolbar_submit");
        // The folder's count of 3 and its two existing tags show up along with the new tag.
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("Learning Areas", "3", "Block corner", "Outdoor play", "Sand table")));
        app.click("Sand table");
        app.click("tv_tag_remove");
        // Removing a tag returns to TagManageActivity.
        assertTrue(app.current() instanceof TagManageActivity);
        assertFalse(app.texts().contains("Sand table"));
    }

    @Test
    public void presetTagsAreReadOnly() {
        toClass();
        app.click("ll_manage_class_tag_manage_tag");
        app.click("Daily Routines");
        app.click("Circle time");
        // A preset tag opens with its name field disabled and with no remove or submit action.
        assertFalse(app.find("et_tag_edit_name").isEnabled());
        assertFalse(app.texts().contains("Remove tag") || app.texts().contains("Submit"));
    }

    @Test
    public void studentsSeeTheFoldersChosenForThem() {
        toClass();
        app.click("ll_manage_class_tag_access");
        // While sharing is off, the access row opens no other screen.
        assertTrue(app.current() instanceof TeacherMainNewActivity);
        // Turning sharing on makes the access row open the folder access screen.
        app.click("switch_manage_class_tag_share");
        assertTrue(app.click("ll_manage_class_tag_access") instanceof TagFolderAccessActivity);
        app.click("switch_manage_class_item_switch");
        app.click("toolbar_submit");
        // Leaving through the class tab and entering again checks that the submitted switch state
        // was kept.
        app.click("rb_class_tab");
        app.click("ll_manage_class_tag_access");
        assertTrue(((Switch) app.find("switch_manage_class_item_switch")).isChecked());
    }
}
