package com.jaldedex.childfolio.util;

import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;

import java.io.File;

/**
 * App-wide switches and constants.
 */
public class CFConstant {
    /**
     * Which server the user works with: US (true) or CN (false); set at login and by the server
     * switch screen.
     */
    public static boolean isUSServer = true;
    /**
     * Set when the user signs in to the large CN server.
     */
    public static boolean isLargeServer = false;
    /**
     * Build flags: the internal test build and the partner-branded build. Both off in this build.
     */
    public static boolean isInternalDevelopmentApp = false;
    public static boolean isAnji = false;
    /**
     * True while a copied moment is being edited.
     */
    public static boolean isCopyAndEditMoment = false;
    /**
     * True while a student is going through the sign-up steps.
     */
    public static boolean isSignUpStudentProcessActive = false;

    /**
     * Class grades offered when a class is created or edited, in Chinese and English, in the same
     * order.
     */
    public static final String[] GRADE_NAMES = {"婴儿班", "托班", "小班", "中班", "大班", "一年级", "二年级", "三年级", "混龄班"};
    public static final String[] GRADE_NAMES_EN = {"Infant", "Toddler", "Preschool", "Pre-K", "Kindergarten", "Grade 1", "Grade 2", "Grade 3", "Mixed Age"};

    /**
     * Media cache folders, beside the file folder of the app's storage folder; each ends with '/'.
     */
    private static final String MEDIA_PATH = new File(FileConstant.FILE_FULL_CACHE_PATH).getParent() + "/";
    public static final String IMAGE_FULL_CACHE_PATH = MEDIA_PATH + "image/";
    public static final String VIDEO_FULL_CACHE_PATH = MEDIA_PATH + "video/";
    public static final String RECORD_FULL_CACHE_PATH = MEDIA_PATH + "record/";
    public static final String FILE_FULL_CACHE_PATH = FileConstant.FILE_FULL_CACHE_PATH;
}
