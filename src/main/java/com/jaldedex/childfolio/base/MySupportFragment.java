/*
 * Base of the fragments that live in the teacher home's fragment stack (Fragmentation's
 * SupportFragment: start, pop, child fragments, lazy init).
 */
package com.jaldedex.childfolio.base;

import me.yokeyword.fragmentation.SupportFragment;

public class MySupportFragment extends SupportFragment {
}
