/*
 * Carries a list of class groups in one public field, stored as the caller's reference.
 */
package com.jaldedex.childfolio.event;

import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;

import java.util.List;

/*
    class group edit
*/
public class GroupEditEvent {

	public List<ClassGroup> groups;

	public GroupEditEvent(List<ClassGroup> groups) {
		this.groups = groups;
	}
}
