/*
 * Drives the observer moment screen: filtering moments, loading a class, liking or unliking a
 * moment, fetching a skill's rating guide and fetching the unread notification count. Each method
 * checks connectivity, enqueues one Retrofit call built by RetrofitUtils, and maps the result onto
 * a single view callback using the same success, message, null-body and parseException branches as
 * the notification presenter. In the first four methods, every branch first checks that
 * mView.getContext() is non-null and silently drops the result otherwise. likeMoment is the only
 * method that chooses its request content from local state: it uses the moment's isLike flag, its
 * likes list and the cached current user.
 */
package com.jaldedex.childfolio.mvp.presenter;

import android.text.TextUtils;

import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IObserverContract;
import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.domain.ChildFolioSkill;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.ObserverRequest;
import com.jaldedex.childfolio.net.response.AllRatingGuideResponse;
import com.jaldedex.childfolio.net.response.ClassResponse;
import com.jaldedex.childfolio.net.response.MomentResponse;
import com.jaldedex.childfolio.net.response.NotificationResponse;
import com.jaldedex.childfolio.net.service.IClassService;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.net.service.INotificationService;
import com.jaldedex.childfolio.net.service.IObserverService;
import com.jaldedex.childfolio.net.service.IRatingPeriodService;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ObserverPresenter implements IObserverContract.IMomentPresenter {
    /**
     * Held from construction. Its Context serves the connectivity check, string lookups, and in
     * likeMoment the user cache.
     */
    private IObserverContract.IMomentView mView;

    public ObserverPresenter(IObserverContract.IMomentView mView) {
        this.mView = mView;
    }


    @Override
    public void filterMoment(int pageIndex, String month, String[] skills, List<String> classes,
                             String teacherId, String studentId, String quickSearch,
                             List<String> momentTypes, String sortTiming, String year,
                             String status, List<String> visStatus, String tableId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // TextUtils.isEmpty is true for both null and "". In either case the current time,
            // formatted with DateUtils.patternFullZ, is used instead; any non-empty month is
            // passed through unchanged.
            String requestMonth = TextUtils.isEmpty(month) ? DateUtils.getSimpleDate(System.currentTimeMillis(), DateUtils.patternFullZ) : month;
            // Bundles all thirteen filter values. The call below uses the request's query field
            // and its getRequestBody() result as two separate arguments.
            ObserverRequest request = new ObserverRequest(pageIndex, requestMonth, skills, classes, teacherId,
                    studentId, quickSearch, momentTypes, sortTiming, year, status, visStatus, tableId);
            RetrofitUtils.create(IObserverService.class).getObserver(request.query, request.getRequestBody()).enqueue(new Callback<MomentResponse>() {
                @Override
                public void onResponse(Call<MomentResponse> call, Response<MomentResponse> response) {
                    // If the view reports no context when the response arrives, nothing is passed
                    // on and no callback fires at all, not even a failure.
                    if (mView.getContext() != null) {
                        MomentResponse body = response.body();
                        if (body != null) {
                            if (body.success) {
                                mView.getMomentsSuccess(body.moments);
                            } else {
                                mView.networkRequestFailed(body.message);
                            }
                        } else {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<MomentResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            // The offline path is guarded the same way, so with a null context the method does
            // nothing visible.
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }

    @Override
    public void getClassByClassId(String classId) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // The id is appended straight onto the path, e.g. "42" gives "/api/class/id/42".
            RetrofitUtils.create(IClassService.class).getClassByClassId("/api/class/id/" + classId).enqueue(new Callback<ClassResponse>() {
                @Override
                public void onResponse(Call<ClassResponse> call, Response<ClassResponse> response) {
                    if (mView.getContext() != null) {
                        ClassResponse body = response.body();
                        if (body != null) {
                            if (body.success) {
                                mView.getClassSuccess(body.classes);
                            } else {
                                mView.networkRequestFailed(body.message);
                            }
                        } else {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }

                    }
                }

                @Override
                public void onFailure(Call<ClassResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }

    @Override
    public void likeMoment(Moment moment) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            Map<String, String> params = new HashMap<>();
            // moment must be non-null, since its objectID is read here before any branch.
            params.put("momentId", moment.objectID);

            // The action is decided in three ways. If isLike is -1, the likes list decides. If it
            // is 0, unlike is sent. Any other value sends like without looking at the list. For
            // example, with isLike -1, an empty list sends like, while a list containing the
            // current user's objectID sends unlike.
            if (moment.isLike == -1) {
                // A null or empty likes list means nobody has liked the moment yet, so the only
                // possible action is like.
                if (moment.childfolio_momentlikes == null || moment.childfolio_momentlikes.size() <= 0) {
                    params.put("method", "like");
                } else {
                    // The current user is read from the cache. Its objectID is compared against
                    // each like's userID, so this user must be present whenever the list is
                    // non-empty.
                    User user = CacheUtils.getCurrentUser(mView.getContext());
                    boolean nolikes = true;
                    // A linear scan that stops at the first entry matching the current user;
                    // duplicates beyond that one do not matter.
                    for (int i = 0; i < moment.childfolio_momentlikes.size(); i++) {
                        if (moment.childfolio_momentlikes.get(i).userID.equals(user.objectID)) {
                            //如果userId存在于likes，取消点赞
                            nolikes = false;
                            break;
                        }
                    }
                    //点赞
                    if (nolikes) {
                        params.put("method", "like");
                    } else {
                        params.put("method", "unlike");
                    }
                }
            } else if (moment.isLike == 0) {
                params.put("method", "unlike");
            } else {
                params.put("method", "like");
            }

            // params is captured by the callback and is not changed after this point, so it still
            // holds the chosen method when the response arrives.
            RetrofitUtils.create(IMomentService.class).likeMoment(params).enqueue(new Callback<CFBaseResponse>() {
                @Override
                public void onResponse(Call<CFBaseResponse> call, Response<CFBaseResponse> response) {
                    if (mView.getContext() != null) {
                        CFBaseResponse body = response.body();
                        if (body != null) {
                            if (body.success) {
                                // The chosen action, "like" or "unlike", is passed back with the
                                // same Moment object so the view can update that item to match
                                // what the server accepted.
                                mView.likeMomentSuccess(moment, params.get("method"));
                            } else {
                                mView.networkRequestFailed(body.message);
                            }
                        } else {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<CFBaseResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }

    @Override
    public void getRatingGuideBySkillId(String skillId, ChildFolioSkill childFolioSkill) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Built by concatenation from skillId alone; childFolioSkill is not sent and is only
            // carried through to the success callback.
            String path = "/api//skill/activeRatingGuide/" + skillId;
            RetrofitUtils.create(IRatingPeriodService.class).getRatingGuideBySkillId(path).enqueue(new Callback<AllRatingGuideResponse>() {
                @Override
                public void onResponse(Call<AllRatingGuideResponse> call, Response<AllRatingGuideResponse> response) {
                    if (mView.getContext() != null) {
                        AllRatingGuideResponse body = response.body();
                        if (body != null) {
                            if (body.success) {
                                // Echoing skillId and childFolioSkill lets the view match the
                                // guide to the skill that asked for it, since several of these
                                // requests may be in flight at once.
                                mView.getRatingGuideSuccess(skillId, body, childFolioSkill);
                            } else {
                                mView.networkRequestFailed(body.message);
                            }
                        } else {
                            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<AllRatingGuideResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            if (mView.getContext() != null) {
                mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
            }
        }
    }

    /**
     * Same endpoint as ObserverNotificationPresenter, but only unreadCount is delivered. These
     * callbacks check the context only before reading strings from it.
     */
    @Override
    public void getNotificationByClassId(String classId, int length, int start) {
        if (PhoneUtils.hasNetWork(mView.getContext())) {
            // Same paging format as the notification presenter, e.g. length 10 and start 0 give
            // "/api/notification/observer/?length=10&start=0".
            String s = "/api/notification/observer/?length=" + length + "&start=" + start;
            RetrofitUtils.create(INotificationService.class).getNotificationByClassId(s).enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    NotificationResponse body = response.body();
                    if (body != null) {
                        if (body.success) {
                            mView.getNotificationSuccess(body.unreadCount);
                        } else {
                            mView.networkRequestFailed(body.message);
                        }
                    } else if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_error));
                    }
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    if (mView.getContext() != null) {
                        mView.networkRequestFailed(mView.getContext().getString(ComUtils.parseException(t)));
                    }
                }
            });
        } else {
            mView.networkRequestFailed(mView.getContext().getString(R.string.str_net_not_connect));
        }
    }
}
