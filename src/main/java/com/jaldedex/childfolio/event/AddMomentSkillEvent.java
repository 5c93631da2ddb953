/*
 * Bundles a list of skills with a map from string keys to lists of rating guide entries. Both are
 * stored by reference, so later changes by either side show through.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuideEntry;

import java.util.List;
import java.util.Map;

public class AddMomentSkillEvent {
    public List<ChildFolioSkill> skillObjects;
    public Map<String, List<RatingGuideEntry>> mRequestRatings;

    public AddMomentSkillEvent(List<ChildFolioSkill> skillObjects,Map<String, List<RatingGuideEntry>> mRequestRatings) {
        this.skillObjects = skillObjects;
        this.mRequestRatings=mRequestRatings;
    }
}
