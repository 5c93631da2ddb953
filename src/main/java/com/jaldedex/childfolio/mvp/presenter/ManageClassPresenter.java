/*
 * Presenter for a class-management screen that turns view requests into asynchronous HTTP calls
 * and hands each outcome back to the one view it was built with. Every public method follows the
 * same path: check connectivity through the view's Context, build a path string, a parameter map
 * or a request object, enqueue a Retrofit call, and then call exactly one view method when the
 * callback fires. Success goes to a method named for the operation. Every failure, whether
 * offline, a null body, a server-side failure flag or a transport exception, goes to
 * networkRequestFailed with a message string. The only state is the view reference, which every
 * callback reads when the response arrives rather than when the request was sent. Calls are
 * independent, so the view may start several at once, and their callbacks can arrive in any order.
 */
package com.jaldedex.childfolio.mvp.presenter;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.PublicBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.Config;
import com.jaldedex.childfolio.net.pojo.DefaultConfig;
import com.jaldedex.childfolio.net.request.EditObserverRequest;
import com.jaldedex.childfolio.net.request.InviteEmailRequest;
import com.jaldedex.childfolio.net.request.InvitePhoneRequest;
import com.jaldedex.childfolio.net.response.AllChildResponse;
import com.jaldedex.childfolio.net.response.AllFrameWorkResponse;
import com.jaldedex.childfolio.net.response.ClassManageResponse;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.response.ConfigResponse;
import com.jaldedex.childfolio.net.response.FrameworkResponse;
import com.jaldedex.childfolio.net.response.InviteEmailResponse;
import com.jaldedex.childfolio.net.response.InvitePhoneResponse;
import com.jaldedex.childfolio.net.response.ObserverTeachersResponse;
import com.jaldedex.childfolio.net.response.ParentsInviteResponse;
import com.jaldedex.childfolio.net.response.TeacherResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.net.service.IConfigService;
import com.jaldedex.childfolio.net.service.IFrameworkService;
import com.jaldedex.childfolio.net.service.IParentService;
import com.jaldedex.childfolio.net.service.IRatingPeriodService;
import com.jaldedex.childfolio.net.service.IStudentService;
import com.jaldedex.childfolio.net.service.ITeacherService;
import com.jaldedex.childfolio.util.ComUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the manage-class presenter side of IClassContract. No method returns data directly:
 * results reach the caller only through IManageClassView callbacks, so a caller must wait for one
 * of those instead of reading a return value.
 */
public class ManageClassPresenter implements IClassContract.IManageClassPresenter {

    /**
     * The single collaborator, assigned once in the constructor and never reassigned. It supplies
     * the Context used for connectivity checks and string lookups, and it receives every success
     * and failure callback.
     */
    IClassContract.IManageClassView mView;

    /**
     * Stores the view without null-checking it. Every public method calls mView.getContext()
     * first, so a null view fails on the first request rather than here.
     */
    public ManageClassPresenter(IClassContract.IManageClassView view) {
        this.mView = view;
    }

    @Override
    public void getClassManageByClassId(String classID) {
        // Connectivity gate shared by every method. If it fails, no request is built, and the else
        // branch reports str_net_not_connect immediately on the calling thread.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The service is called with a full relative path built by string concatenation, so
            // classID "42" produces "/api/class/detail/42". A null classID becomes the text "null"
            // in the path rather than an exception.
            RetrofitUtils.create(IClassService.class)
                    .getClassManageByClassId("/api/class/detail/" + classID)
                    .enqueue(new Callback<ClassManageResponse>() {
                        @Override
                        public void onResponse(Call<ClassManageResponse> call, Response<ClassManageResponse> response) {
                            // Retrofit returns a null body for non-2xx HTTP responses and for an
                            // empty body. Both of those cases land in the else branch below rather
                            // than in onFailure.
                            ClassManageResponse getclassResponse = response.body();
                            if (getclassResponse != null) {
                                // A parsed body can still signal failure. The server's own message
                                // is then passed through unchanged, so any wording shown to the
                                // user comes from the backend.
                                if (getclassResponse.success) {
                                    // Only the classObj field is handed on. The rest of
                                    // ClassManageResponse stays inside the presenter.
                                    mView.getClassManageSuccess(getclassResponse.classObj);
                                } else {
                                    mView.networkRequestFailed(getclassResponse.message);
                                }
                            } else {
                                // Generic fallback for an HTTP error or an empty body, where there
                                // is no server message to show.
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<ClassManageResponse> call, Throwable t) {
                            // The string resource is picked by ComUtils from the Throwable itself.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            // Offline path: the view hears about it synchronously, before this method returns,
            // whereas every other outcome arrives later through a callback.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getAllFramework() {
        // Takes no argument and sends no parameters. The same IFrameworkService call is made every
        // time, and the view receives whatever framework collection the server returns.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils.
                    create(IFrameworkService.class).
                    getAllFramework().
                    enqueue(new Callback<AllFrameWorkResponse>() {
                        @Override
                        public void onResponse(Call<AllFrameWorkResponse> call,
                                               Response<AllFrameWorkResponse> response) {
                            // Null when the HTTP status is not successful or the body is empty.
                            // Either case falls through to str_net_error.
                            AllFrameWorkResponse allFrameWorkResponse = response.body();
                            if (allFrameWorkResponse != null) {
                                if (allFrameWorkResponse.success) {
                                    // Forwards the framework field of the response as-is. The view
                                    // decides how to display or filter it.
                                    mView.getAllFrameworkSuccess(allFrameWorkResponse.framework);
                                } else {
                                    mView.networkRequestFailed(allFrameWorkResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<AllFrameWorkResponse> call, Throwable t) {
                            // Retrofit calls onFailure for transport errors and for bodies it
                            // cannot convert. ComUtils.parseException returns an int string
                            // resource id, because it feeds Context.getString(int).
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));

                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getFrameworkById(String frameworkId) {
        // Loads a single framework by id, using an /admin/ path rather than the /api/ prefix the
        // class endpoints use.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils.
                    create(IFrameworkService.class).
                    getFramework("/admin/framework/id/" + frameworkId).
                    enqueue(new Callback<FrameworkResponse>() {
                        @Override
                        public void onResponse(Call<FrameworkResponse> call, Response<FrameworkResponse> response) {
                            FrameworkResponse frameworkResponse = response.body();
                            if (frameworkResponse != null) {
                                if (frameworkResponse.success) {
                                    // The view gets only the framework object from the response.
                                    // On failure nothing is cleared, so any framework the view
                                    // already shows stays on screen.
                                    mView.getFrameworkSuccess(frameworkResponse.framework);
                                } else {
                                    mView.networkRequestFailed(frameworkResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<FrameworkResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void updateClass(com.jaldedex.childfolio.net.pojo.classes.Class updateClass) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Form parameters come straight from the Class fields. HashMap accepts null values, so
            // a missing grade or frameworkID is still put under its key, and what happens next
            // depends on how the service encodes nulls.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("className", updateClass.name);
            paramsMap.put("grade", updateClass.grade);
            paramsMap.put("providerId", updateClass.providerID);
            paramsMap.put("frameworkId", updateClass.frameworkID);
            // Including classId is what tells the server which class to update. The call below
            // goes through the same createClass service method, and this key carries the existing
            // class's id.
            paramsMap.put("classId", updateClass.objectID);

            // Sends the parameter map through IClassService.createClass. The result type is
            // ClassResponse, but only its success flag and message are read.
            RetrofitUtils.
                    create(IClassService.class).
                    createClass(paramsMap).
                    enqueue(new Callback<ClassResponse>() {
                        @Override
                        public void onResponse(Call<ClassResponse> call, Response<ClassResponse> response) {
                            ClassResponse classResponse = response.body();
                            if (classResponse != null) {
                                if (classResponse.success) {
                                    // No class data comes back to the view on success. A screen
                                    // that shows the edited class must reload it, for example
                                    // through getClassManageByClassId.
                                    mView.updateClassSuccess();
                                } else {
                                    mView.networkRequestFailed(classResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<ClassResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void archiveClass(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Only the class id is sent. The parameter name "classId" must match what
            // IClassService.archiveClass expects.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("classId", classId);

            RetrofitUtils.
                    create(IClassService.class).
                    archiveClass(paramsMap).
                    enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse baseResponse = response.body();
                            if (baseResponse != null) {
                                if (baseResponse.success) {
                                    // The server's base response carries no payload here, so the
                                    // view only learns that archiving succeeded and must update
                                    // its own state.
                                    mView.archiveClassSuccess();
                                } else {
                                    mView.networkRequestFailed(baseResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                            // The same exception-to-resource mapping as every other method, so
                            // archive failures share message text with reads.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getConfigByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Fetches the configuration of every class in one call. The classId argument is not
            // sent; it is used only after the response arrives, to pick one entry out locally.
            RetrofitUtils.
                    create(IConfigService.class).
                    getAllConfig().
                    enqueue(new Callback<ConfigResponse>() {
                        @Override
                        public void onResponse(Call<ConfigResponse> call,
                                               Response<ConfigResponse> response) {
                            ConfigResponse configResponse = response.body();
                            if (configResponse != null) {
                                if (configResponse.success) {
                                    // Selects this class's configuration from childfolio_config,
                                    // keyed by the classId captured from the method argument. If
                                    // the map has no entry for that id, the view receives null
                                    // here.
                                    Config config = configResponse.childfolio_config.get(classId);
                                    // The default configuration is passed alongside, so the view
                                    // has both the class's own settings and the fallback values
                                    // from a single request.
                                    DefaultConfig defaultConfig = configResponse.childfolio_defaultConfig;
                                    // Both values are handed over together, leaving the choice
                                    // between class settings and defaults, such as one driven by
                                    // APPLY_DEFAULT_CONFIG, to the view.
                                    mView.getConfigSuccess(config, defaultConfig);
                                } else {
                                    mView.networkRequestFailed(configResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<ConfigResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void updateConfig(String classId, Config config) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Declared outside the try so the request body below can read it after the JSON has
            // been assembled.
            JSONObject json = null;
            try {
                // Copies thirteen flags from Config under the exact key names the server uses. A
                // new Config flag is not sent until a matching put is added here.
                Map<String, Object> configMap = new HashMap<>();
                configMap.put("STUDENTS_ACCESS", config.STUDENTS_ACCESS);
                configMap.put("STUDENTS_MOMENT_LIKE", config.STUDENTS_MOMENT_LIKE);
                configMap.put("STUDENTS_MOMENT_COMMENT", config.STUDENTS_MOMENT_COMMENT);
                configMap.put("STUDENTS_MOMENT_SHARE", config.STUDENTS_MOMENT_SHARE);
                configMap.put("STUDENTS_MOMENT_REQUIRE_APPROVAL", config.STUDENTS_MOMENT_REQUIRE_APPROVAL);
                configMap.put("STUDENTS_COMMENT_REQUIRE_APPROVAL", config.STUDENTS_COMMENT_REQUIRE_APPROVAL);
                configMap.put("STUDENTS_MOMENT_EDITING", config.STUDENTS_MOMENT_EDITING);
                configMap.put("STUDENTS_ACCESS_TAG_FOLDER", config.STUDENTS_ACCESS_TAG_FOLDER);
                configMap.put("PARENTS_ACCESS", config.PARENTS_ACCESS);
                configMap.put("PARENTS_MOMENT_LIKE", config.PARENTS_MOMENT_LIKE);
                configMap.put("PARENTS_MOMENT_COMMENT", config.PARENTS_MOMENT_COMMENT);
                configMap.put("PARENTS_COMMENT_REQUIRE_APPROVAL", config.PARENTS_COMMENT_REQUIRE_APPROVAL);
                // APPLY_DEFAULT_CONFIG travels in the same object as the individual flags, so the
                // server receives both the per-feature values and the switch between them.
                configMap.put("APPLY_DEFAULT_CONFIG", config.APPLY_DEFAULT_CONFIG);

                // Builds the JSON object from the map. The flag values are written as whatever
                // Java types the Config fields hold, such as boolean or string.
                JSONObject configJson = new JSONObject(configMap);

                // Outer envelope: classId at the top level, with the flags nested as a JSON object
                // rather than a string, for example
                // {"classId":"c1","configJSON":{"PARENTS_ACCESS":true,...}}.
                json = new JSONObject();
                json.put("classId", classId);
                json.put("configJSON", configJson);
            } catch (JSONException e) {
                // A JSONException from building the object is only printed, and execution
                // continues to the request below.
                e.printStackTrace();
            }

            // Sends the JSON as a raw request body with a UTF-8 JSON media type instead of form
            // fields, so the service method must take a RequestBody.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

            // The response is parsed as ConfigResponse, but only success and message are read. Any
            // configuration it returns is not passed to the view.
            RetrofitUtils.
                    create(IConfigService.class).
                    updateClassConfig(body).
                    enqueue(new Callback<ConfigResponse>() {
                        @Override
                        public void onResponse(Call<ConfigResponse> call,
                                               Response<ConfigResponse> response) {
                            ConfigResponse configResponse = response.body();
                            if (configResponse != null) {
                                if (configResponse.success) {
                                    // The view gets no data back and keeps the Config it sent as
                                    // the current state.
                                    mView.updateConfigSuccess();
                                } else {
                                    mView.networkRequestFailed(configResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<ConfigResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void activeRatingPeriod(String classId, String ratingPeriodId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Both ids go out as form parameters. The rating period is activated for this one
            // class, so the same period id used with another classId is a separate request.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("classId", classId);
            paramsMap.put("ratingPeriodId", ratingPeriodId);

            RetrofitUtils.
                    create(IRatingPeriodService.class).
                    activeRatingPeriod(paramsMap).
                    enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse baseResponse = response.body();
                            if (baseResponse != null) {
                                if (baseResponse.success) {
                                    // A bare success. The view must mark the period active itself
                                    // or reload.
                                    mView.activeRatingPeriodSuccess();
                                } else {
                                    mView.networkRequestFailed(baseResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getAllTeacherByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Lists teachers for one class by a concatenated path, so classId "c1" requests
            // "/api/class/teacher/c1".
            RetrofitUtils.
                    create(ITeacherService.class).
                    getAllTeacherByClassID("/api/class/teacher/" + classId).
                    enqueue(new Callback<TeacherResponse>() {
                        @Override
                        public void onResponse(Call<TeacherResponse> call, Response<TeacherResponse> response) {
                            TeacherResponse teacherResponse = response.body();
                            if (teacherResponse != null) {
                                if (teacherResponse.success) {
                                    // Only the teachers field is passed on. Whether it can be null
                                    // on success depends on the server, since no empty-list
                                    // substitution is done here.
                                    mView.getAllTeacherSuccess(teacherResponse.teachers);
                                } else {
                                    mView.networkRequestFailed(teacherResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<TeacherResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void removeTeacher(String classId, String teacherId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The map identifies the teacher within the given class. The parameter name
            // "teacherId" differs from the "userId" used by removeObservers below.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("classId", classId);
            paramsMap.put("teacherId", teacherId);

            RetrofitUtils.
                    create(ITeacherService.class).
                    removeTeacher(paramsMap).
                    enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse baseResponse = response.body();
                            if (baseResponse != null) {
                                if (baseResponse.success) {
                                    // The view gets no updated list and must drop the teacher
                                    // locally or call getAllTeacherByClassId again.
                                    mView.removeTeacherSuccess();
                                } else {
                                    mView.networkRequestFailed(baseResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getAllStudentByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Students are loaded through the "/api/class/child/" path, so classId "c1" requests
            // "/api/class/child/c1".
            RetrofitUtils.
                    create(IStudentService.class).
                    getAllStudentByClassID("/api/class/child/" + classId).
                    enqueue(new Callback<AllChildResponse>() {
                        @Override
                        public void onResponse(Call<AllChildResponse> call, Response<AllChildResponse> response) {
                            AllChildResponse childResponse = response.body();
                            if (childResponse != null) {
                                if (childResponse.success) {
                                    // The view receives the list produced by
                                    // getAllActiveChildList() rather than a raw field, so any
                                    // selection that method applies happens before the view sees
                                    // it.
                                    mView.getAllStudentSuccess(childResponse.getAllActiveChildList());
                                } else {
                                    mView.networkRequestFailed(childResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<AllChildResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void removeStudent(String classId, String childId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The student is identified by "childId", matching the child naming of the endpoint
            // that lists them.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("classId", classId);
            paramsMap.put("childId", childId);

            RetrofitUtils.
                    create(IStudentService.class).
                    removeStudent(paramsMap).
                    enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse baseResponse = response.body();
                            if (baseResponse != null) {
                                if (baseResponse.success) {
                                    // Like the other removals, success carries no data, and the
                                    // view must update its own list.
                                    mView.removeStudentSuccess();
                                } else {
                                    mView.networkRequestFailed(baseResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    //邀请一个家长
    @Override
    public void inviteParentToClass(String userId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Uses a /public/ path built from a user id, not a class id, so the class context is
            // not part of this request.
            RetrofitUtils.
                    create(IParentService.class).
                    inviteParentToClass("/public/invite/" + userId).
                    enqueue(new Callback<PublicBaseResponse>() {
                        @Override
                        public void onResponse(Call<PublicBaseResponse> call, Response<PublicBaseResponse> response) {
                            PublicBaseResponse baseResponse = response.body();
                            if (baseResponse != null) {
                                if (baseResponse.isSuccess) {
                                    // Reports success without data. Any list of invited parents
                                    // has to be fetched again through getParents.
                                    mView.inviteParentSuccess();
                                } else {
                                    mView.networkRequestFailed(baseResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<PublicBaseResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }


    //获取家长列表
    @Override
    public void getParents(String classID) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Loads invited parents for one class, for example classID "c1" becomes
            // "/api/invite/parent/c1". This response type also uses the isSuccess flag.
            RetrofitUtils.create(IParentService.class).getParentToClass("/api/invite/parent/"+classID).enqueue(new Callback<ParentsInviteResponse>() {
                @Override
                public void onResponse(Call<ParentsInviteResponse> call, Response<ParentsInviteResponse> response) {
                    ParentsInviteResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.isSuccess) {
                            // Only the data field is handed on. The view receives it exactly as
                            // parsed.
                            mView.getParentSuccess(baseResponse.data);
                        } else {
                            mView.networkRequestFailed(baseResponse.message);
                        }
                    } else {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<ParentsInviteResponse> call, Throwable t) {
                    mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void getObservers(String classID) {
        // Loads observer invitations for a class through ITeacherService, using the same
        // "/api/invite/teacher/" prefix followed by the class id.
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // A second connectivity check inside the first. Whichever check fails, the view gets
            // the same not-connected message.
            if (PhoneUtils.hasNetWork(mView.getContext())) {
                RetrofitUtils.
                        create(ITeacherService.class).
                        getObserver("/api/invite/teacher/"+classID).
                        enqueue(new Callback<ObserverTeachersResponse>() {
                            @Override
                            public void onResponse(Call<ObserverTeachersResponse> call, Response<ObserverTeachersResponse> response) {
                                ObserverTeachersResponse baseResponse = response.body();
                                // Checks the same three outcomes as the other callbacks, in a
                                // different order: null body, then success, then server message.
                                if (baseResponse == null) {
                                    mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                                } else if (baseResponse.isSuccess) {
                                    // Unlike the other getters, the whole response object goes to
                                    // the view, so it can read every field
                                    // ObserverTeachersResponse carries.
                                    mView.getObserversSuccess(baseResponse);
                                } else {
                                    mView.networkRequestFailed(baseResponse.message);
                                }
                            }

                            @Override
                            public void onFailure(Call<ObserverTeachersResponse> call, Throwable t) {
                                mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                            }
                        });
            } else {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void editObservers(String classId, String userId, boolean readONly) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {

            // Sent as a typed request object rather than a map, so the JSON field names come from
            // EditObserverRequest. The readONly argument is stored as readOnly.
            EditObserverRequest params = new EditObserverRequest();
            params.classId = classId;
            params.userId = userId;
            // The boolean changes an existing observer's access level. No other observer field is
            // changed by this call.
            params.readOnly = readONly;

            RetrofitUtils.
                    create(ITeacherService.class).
                    editObserver(params).
                    enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse baseResponse = response.body();
                            if (baseResponse != null) {
                                if (baseResponse.success) {
                                    // Success carries no data. The view must apply the new
                                    // read-only state itself.
                                    mView.editObserversSuccess();
                                } else {
                                    mView.networkRequestFailed(baseResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void removeObservers(String classId, String userId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Observers are removed by "userId", while teachers are removed by "teacherId" and
            // students by "childId". Each key must match its own service method.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("classId", classId);
            paramsMap.put("userId", userId);

            RetrofitUtils.
                    create(ITeacherService.class).
                    removeObserver(paramsMap).
                    enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse baseResponse = response.body();
                            if (baseResponse != null) {
                                if (baseResponse.success) {
                                    // After removal the view gets a bare success and refreshes its
                                    // observer list itself.
                                    mView.removeObserversSuccess();
                                } else {
                                    mView.networkRequestFailed(baseResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void inviteTeacher(InvitePhoneRequest invitePhoneRequest) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils.
                    create(ITeacherService.class).
                    inviteTeacherPhone(invitePhoneRequest).
                    enqueue(new Callback<InvitePhoneResponse>() {
                        @Override
                        public void onResponse(Call<InvitePhoneResponse> call, Response<InvitePhoneResponse> response) {
                            InvitePhoneResponse  invitePhoneResponse = response.body();
                            // Any non-null body is delivered as success without checking a success
                            // flag, so the view must inspect InvitePhoneResponse to tell an
                            // accepted invitation from a rejected one.
                            if (invitePhoneResponse != null) {
                              mView.inviteTeacherSuccess(invitePhoneResponse);
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<InvitePhoneResponse> call, Throwable t) {
                            // Transport failures still go through the shared error path, so only
                            // null bodies and exceptions count as failures for invitations.
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void inviteObserver(InvitePhoneRequest invitePhoneRequest) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils.
                    create(ITeacherService.class).
                    inviteObserverPhone(invitePhoneRequest).
                    enqueue(new Callback<InvitePhoneResponse>() {
                        @Override
                        public void onResponse(Call<InvitePhoneResponse> call, Response<InvitePhoneResponse> response) {
                            InvitePhoneResponse invitePhoneResponse = response.body();
                            // As with the teacher invitation, any non-null body counts as success
                            // and is handed over whole, with no success-flag check.
                            if (invitePhoneResponse != null) {
                                mView.inviteObserverSuccess(invitePhoneResponse);
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<InvitePhoneResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    //取消邀请
    @Override
    public void removeInviteTeacher(String inviteId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Cancels a pending teacher invitation by its invitation id, not by user or class, so
            // inviteId "i9" requests "/api/invite/teacher/removeInvite/i9".
            RetrofitUtils.
                    create(ITeacherService.class).
                    removeTeacherInvite("/api/invite/teacher/removeInvite/"+inviteId).
                    enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse cfBaseResponse = response.body();
                            // A non-null body is reported as removal success only when its success
                            // flag is set.
                            if (cfBaseResponse != null) {
                                if (cfBaseResponse.success) {
                                    // The view must remove the cancelled invitation from its own
                                    // list, since no data comes back.
                                    mView.removeInviteTeacherSuccess();
                                } else {
                                    mView.networkRequestFailed(cfBaseResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void removeInviteObserver(String inviteId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The observer cancellation uses its own path segment, "observer", so a teacher invite
            // id sent here targets the observer endpoint instead.
            RetrofitUtils.
                    create(ITeacherService.class).
                    removeObserverInvite("/api/invite/observer/removeInvite/"+inviteId).
                    enqueue(new Callback<CFBaseResponse>() {
                        @Override
                        public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                            CFBaseResponse cfBaseResponse = response.body();
                            // A non-null body is reported by its success flag, matching the teacher
                            // variant.
                            if (cfBaseResponse != null) {
                                if (cfBaseResponse.success) {
                                    // Success here is reported through a separate callback from
                                    // the teacher case, so the view can tell which list to update.
                                    mView.removeInviteObserverSuccess();
                                } else {
                                    mView.networkRequestFailed(cfBaseResponse.message);
                                }
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void inviteTeacher(InviteEmailRequest inviteEmailRequest) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils.
                    create(ITeacherService.class).
                    inviteTeacherEmail(inviteEmailRequest).
                    enqueue(new Callback<InviteEmailResponse>() {
                        @Override
                        public void onResponse(Call<InviteEmailResponse> call, Response<InviteEmailResponse> response) {
                            // The local variable name says phone, but it holds an
                            // InviteEmailResponse, which selects the email overload of
                            // inviteTeacherSuccess.
                            InviteEmailResponse invitePhoneResponse = response.body();
                            if (invitePhoneResponse != null) {
                                // The same rule as the phone flow: a non-null body goes to the
                                // view without a success-flag check.
                                mView.inviteTeacherSuccess(invitePhoneResponse);
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<InviteEmailResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

    @Override
    public void inviteObserver(InviteEmailRequest inviteEmailRequest) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            RetrofitUtils.
                    create(ITeacherService.class).
                    inviteObserverEmail(inviteEmailRequest).
                    enqueue(new Callback<InviteEmailResponse>() {
                        @Override
                        public void onResponse(Call<InviteEmailResponse> call, Response<InviteEmailResponse> response) {
                            InviteEmailResponse invitePhoneResponse = response.body();
                            if (invitePhoneResponse != null) {
                                // The whole InviteEmailResponse is passed on, so the view decides
                                // from its contents whether the invitation was accepted.
                                mView.inviteObserverSuccess(invitePhoneResponse);
                            } else {
                                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                            }
                        }

                        @Override
                        public void onFailure(Call<InviteEmailResponse> call, Throwable t) {
                            mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                        }
                    });
        } else {
            // As in every method, the offline case returns before any request object is created.
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }

}
