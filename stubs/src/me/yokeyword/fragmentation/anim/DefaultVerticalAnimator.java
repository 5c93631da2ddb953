/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
 * only the members this app calls, written from its callers. A started fragment slides up from the
 * bottom; a popped one slides back down; the one beneath does not move.
 */
package me.yokeyword.fragmentation.anim;

import com.jaldedex.childfolio.R;

public class DefaultVerticalAnimator extends FragmentAnimator {
    public DefaultVerticalAnimator() {
        super(R.anim.fragmentation_v_enter, 0, 0, R.anim.fragmentation_v_pop_exit);
    }
}
