/*
 * Base response extended with a list of ClassTeacher entries.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.classes.ClassTeacher;

import java.util.List;

public class TeacherResponse extends CFBaseResponse {
    public List<ClassTeacher> teachers;
}
