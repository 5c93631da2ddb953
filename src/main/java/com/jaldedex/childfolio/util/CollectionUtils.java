/*
 * Each public method sorts the given list in place with Collections.sort, which is stable, so
 * elements that compare equal keep their input order; a null list is left untouched. Names go
 * through compareName, and dates through compareDate and newestFirst. Date strings are parsed by
 * DateUtils on every comparison, and an empty date string becomes null, which sinks to the end in
 * both the ascending and the descending orders.
 */
package com.jaldedex.childfolio.util;

import android.text.TextUtils;

import com.jaldedex.childfolio.adapter.UnapprovedAdapter;
import com.jaldedex.childfolio.net.pojo.Child;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.classes.ClassGroup;
import com.jaldedex.childfolio.net.pojo.classes.ClassTeacher;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.pojo.rating.RatingGuide;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * In-place sorts of the lists the screens show. Names compare without regard to case, missing
 * names sort as empty.
 */
public class CollectionUtils {

    /**
     * By first name, then last name.
     */
    public static void sortChild(List<? extends Child> children) {
        if (children == null) return;
        Collections.sort(children, new Comparator<Child>() {
            @Override
            public int compare(Child a, Child b) {
                // A child without fam_member compares as if both names were empty, so it sorts
                // before any child with a first name.
                int c = compareName(firstName(a), firstName(b));
                return c != 0 ? c : compareName(lastName(a), lastName(b));
            }
        });
    }

    public static void sortTeacher(List<ClassTeacher> teachers) {
        if (teachers == null) return;
        Collections.sort(teachers, new Comparator<ClassTeacher>() {
            @Override
            public int compare(ClassTeacher a, ClassTeacher b) {
                int c = compareName(a.FirstName, b.FirstName);
                return c != 0 ? c : compareName(a.LastName, b.LastName);
            }
        });
    }

    public static void sortClassGroup(List<ClassGroup> groups) {
        if (groups == null) return;
        Collections.sort(groups, new Comparator<ClassGroup>() {
            @Override
            public int compare(ClassGroup a, ClassGroup b) {
                return compareName(a.classGroupName, b.classGroupName);
            }
        });
    }

    public static void sortStringIgnoreCase(List<String> list) {
        if (list == null) return;
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return compareName(a, b);
            }
        });
    }

    public static void sortTagFolder(List<TagFolder> folders) {
        if (folders == null) return;
        Collections.sort(folders, new Comparator<TagFolder>() {
            @Override
            public int compare(TagFolder a, TagFolder b) {
                return compareName(a.tagFolderName, b.tagFolderName);
            }
        });
    }

    /**
     * By the guide's order number.
     */
    public static void sortRatingGuide(List<RatingGuide> guides) {
        if (guides == null) return;
        Collections.sort(guides, new Comparator<RatingGuide>() {
            @Override
            public int compare(RatingGuide a, RatingGuide b) {
                // Returns -1, 0 or 1 directly. For example, orders 3 and 1 give 1, so the guide
                // numbered 1 comes first.
                return a.orderNumber < b.orderNumber ? -1 : (a.orderNumber == b.orderNumber ? 0 : 1);
            }
        });
    }

    /**
     * By start date, earliest first; periods without a readable date go last.
     */
    public static void sortRatingPeriod(List<RatingPeriod> periods) {
        if (periods == null) return;
        Collections.sort(periods, new Comparator<RatingPeriod>() {
            @Override
            public int compare(RatingPeriod a, RatingPeriod b) {
                // Period start dates go through formatRatingPeriodDate, a different parser from
                // the one used for moment dates.
                return compareDate(periodDate(a.ratingPeriodStartDate), periodDate(b.ratingPeriodStartDate));
            }
        });
    }

    /**
     * Newest published first; moments without a readable date go last.
     */
    public static void sortMoment(List<Moment> moments) {
        if (moments == null) return;
        Collections.sort(moments, new Comparator<Moment>() {
            @Override
            public int compare(Moment a, Moment b) {
                // For an earlier moment a and a later moment b, newestFirst returns a positive
                // value, so b is placed first.
                return newestFirst(momentDate(a.publishedTime), momentDate(b.publishedTime));
            }
        });
    }

    /**
     * Newest first.
     */
    public static void sortUnapproved(List<UnapprovedAdapter.Unapproved> list) {
        if (list == null) return;
        Collections.sort(list, new Comparator<UnapprovedAdapter.Unapproved>() {
            @Override
            public int compare(UnapprovedAdapter.Unapproved a, UnapprovedAdapter.Unapproved b) {
                return newestFirst(momentDate(a.createdAt), momentDate(b.createdAt));
            }
        });
    }

    /**
     * The current class first, the others by name.
     */
    public static void sortClassForMenu(final ClassForMenu current, List<ClassForMenu> menus) {
        if (menus == null) return;
        Collections.sort(menus, new Comparator<ClassForMenu>() {
            @Override
            public int compare(ClassForMenu a, ClassForMenu b) {
                // If current is null, no menu counts as current and the list is a plain name sort.
                // Several menus sharing the current classId all go first, in name order.
                boolean aCurrent = isCurrent(current, a), bCurrent = isCurrent(current, b);
                if (aCurrent != bCurrent) return aCurrent ? -1 : 1;
                return compareName(a.name, b.name);
            }
        });
    }

    /**
     * Media folders: the one with the most files first, ties by name.
     */
    public static <T> void sortFolder(List<String> names, final Map<String, List<T>> folders) {
        if (names == null) return;
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // A name with no entry in folders counts as zero files. For sizes 5 and 2, sizeB -
                // sizeA = -3, so the larger folder comes first; sizes are never negative, so the
                // subtraction cannot overflow.
                int sizeA = folders.get(a) == null ? 0 : folders.get(a).size();
                int sizeB = folders.get(b) == null ? 0 : folders.get(b).size();
                return sizeA != sizeB ? sizeB - sizeA : compareName(a, b);
            }
        });
    }

    private static boolean isCurrent(ClassForMenu current, ClassForMenu menu) {
        return current != null && TextUtils.equals(current.classId, menu.classId);
    }

    private static int compareName(String a, String b) {
        // Null and "" compare equal. "apple" against "Banana" is negative, so case does not push
        // capitalised names ahead.
        return (a == null ? "" : a).compareToIgnoreCase(b == null ? "" : b);
    }

    /**
     * Earliest first; a missing date goes last.
     */
    private static int compareDate(Date a, Date b) {
        // Both null gives 0. A null a gives 1, which puts a after b; a null b gives -1, which
        // keeps a ahead.
        if (a == null || b == null) return a == b ? 0 : (a == null ? 1 : -1);
        return a.compareTo(b);
    }

    /**
     * Latest first; a missing date goes last.
     */
    private static int newestFirst(Date a, Date b) {
        // When either date is missing, this delegates to compareDate rather than reversing it, so
        // missing dates stay last instead of jumping to the front.
        if (a == null || b == null) return compareDate(a, b);
        return b.compareTo(a);
    }

    private static Date momentDate(String date) {
        // Empty or null strings skip the parser and become null.
        return TextUtils.isEmpty(date) ? null : DateUtils.getDate(date);
    }

    private static Date periodDate(String date) {
        return TextUtils.isEmpty(date) ? null : DateUtils.formatRatingPeriodDate(date);
    }

    private static String firstName(Child child) {
        // With no fam_member, the name is null and compareName treats it as empty.
        return child.fam_member == null ? null : child.fam_member.firstName;
    }

    private static String lastName(Child child) {
        return child.fam_member == null ? null : child.fam_member.lastName;
    }
}
