/*
 * Base for fragments that reload their content for a selected ClassForMenu, held in mClassForMenu.
 */
package com.jaldedex.childfolio.base;

import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;

public abstract class BaseMenuFragment extends BaseMainFragment {

    public abstract void reloadData(ClassForMenu classForMenu);

    protected ClassForMenu mClassForMenu;

    protected static final String ARG_PARAM = "class_for_menu";
}
