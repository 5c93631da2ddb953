/*
 * Checks the server for newer versions of five downloadable page bundles and redeploys any that
 * the device holds at an older version. onHandleIntent enqueues an asynchronous Retrofit call, and
 * the response callback does the rest. It reads each stored version from SpHandler and compares it
 * with the server's version for the matching resource name. For a stale bundle it deletes the
 * local copy and hands the bundle URL to NativeLikeAppManager. A stored version is written only
 * from the deploy flow's onComplete callback, so a bundle whose deploy does not complete keeps its
 * old number and is tried again on the next run.
 */
package com.jaldedex.childfolio.offline;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.aliyun.vod.common.utils.ToastUtil;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.response.AppHtmlVersionResponse;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.jaldedex.childfolio.util.SpHandler;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.oblabex.partner.rnlibrary.runtime.deploy.MGDeployFlow;
import com.oblabex.partner.rnlibrary.runtime.deploy.NativeLikeAppManager;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateService extends IntentService {

    public static final String TAG = "UpdateService";

    /**
     * Both constructors pass TAG to IntentService, which uses it to name its worker thread.
     */
    public UpdateService() {
        super(TAG);
    }

    public UpdateService(String name) {
        super(TAG);

    }


    /**
     * Runs on the IntentService worker thread once for each started intent.
     */
    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        initUpdate();
    }


    public void initUpdate() {
        //1. get the Versioncode
        // from every HTML that come from the server
        getVersionCodeFromHTML();
    }

    /**
     * from server get HTML version
     */
    public void getVersionCodeFromHTML() {

        // The call is enqueued rather than executed, so this method returns at once and the work
        // continues in onResponse or onFailure.
        RetrofitUtils.create(ILoginService.class).getHtmlVersion().enqueue(new Callback<AppHtmlVersionResponse>() {
            @Override
            public void onResponse(Call<AppHtmlVersionResponse> call, Response<AppHtmlVersionResponse> response) {

                // Retrofit gives a null body for a non-2xx status or an empty response, and that
                // case is reported to the user as a network error.
                AppHtmlVersionResponse versionResponse = response.body();

                if (versionResponse == null) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.str_net_error));
                } else if (versionResponse.success) {

                    // Any exception inside the loop ends it, including NumberFormatException from
                    // a Version that is not an integer, so the remaining entries are skipped until
                    // the next run.
                    try {

                        // The stored versions are read once before the loop and default to 0, so
                        // on a first run any server version above 0 triggers a deploy. For
                        // example, stored 0 and server "3" deploys, and onComplete stores 3; with
                        // server "3" again, 3 < 3 is false and the bundle is left alone.
                        int communityVersion = SpHandler.getInstance(getApplicationContext()).getInteger("communityVersion", 0);
                        int learningstoryVersion = SpHandler.getInstance(getApplicationContext()).getInteger("learningstoryVersion", 0);
                        int studioVersion = SpHandler.getInstance(getApplicationContext()).getInteger("studioVersion", 0);
                        int msgVersion = SpHandler.getInstance(getApplicationContext()).getInteger("msgVersion", 0);
                        int dailyVersion = SpHandler.getInstance(getApplicationContext()).getInteger("dailyVersion", 0);

                        // Each entry is dispatched by ResourceName. Names matching none of the
                        // five branches are ignored, and duplicate entries are compared against
                        // the same snapshot from above.
                        for (AppHtmlVersionResponse.Data data : versionResponse.data) {

                            if (TextUtils.equals("community", data.ResourceName)) {// community

                                // The comparison is strict, so an equal or lower server version
                                // leaves the local bundle untouched.
                                if (communityVersion < Integer.parseInt(data.Version)) {

                                    // The local path is the folder constant followed directly by
                                    // the resource name.
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "community");
                                    if (file.exists()) file.delete();

                                    // The manager instance is not kept; the outcome of the deploy
                                    // arrives only through the MGDeployFlow callbacks.
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onComplete() {
                                            // Storing the server's number is what makes the check
                                            // above skip this bundle on later runs.
                                            SpHandler.getInstance(getApplicationContext()).putInteger("communityVersion", Integer.parseInt(data.Version));
                                        }
                                    }, data.Url, "community");
                                }
                            } else if (TextUtils.equals("learningstory", data.ResourceName)) {// Learning Stories

                                // Same steps as for community, keyed by "learningstoryVersion".
                                if (learningstoryVersion < Integer.parseInt(data.Version)) {
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstory");
                                    if (file.exists()) file.delete();
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onComplete() {
                                            SpHandler.getInstance(getApplicationContext()).putInteger("learningstoryVersion", Integer.parseInt(data.Version));
                                        }
                                    }, data.Url, "learningstory");
                                }
                            } else if (TextUtils.equals("message", data.ResourceName)) {// Message
                                // The "message" resource is tracked under the preference key
                                // "msgVersion", not under its resource name.
                                if (msgVersion < Integer.parseInt(data.Version)) {
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "message");
                                    if (file.exists()) file.delete();
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onComplete() {
                                            SpHandler.getInstance(getApplicationContext()).putInteger("msgVersion", Integer.parseInt(data.Version));
                                        }
                                    }, data.Url, "message");
                                }
                            } else if (TextUtils.equals("learningstudio", data.ResourceName)) {// Studio
                                // The "learningstudio" resource is tracked under "studioVersion".
                                if (studioVersion < Integer.parseInt(data.Version)) {
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "learningstudio");
                                    if (file.exists()) file.delete();
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onComplete() {
                                            SpHandler.getInstance(getApplicationContext()).putInteger("studioVersion", Integer.parseInt(data.Version));
                                        }
                                    }, data.Url, "learningstudio");
                                }
                            } else if (TextUtils.equals("dailyreport", data.ResourceName)) {// Daily
                                // The "dailyreport" resource is tracked under "dailyVersion".
                                if (dailyVersion < Integer.parseInt(data.Version)) {
                                    File file = new File(FileConstant.JS_PATCH_LOCAL_FOLDER + "dailyreport");
                                    if (file.exists()) file.delete();
                                    new NativeLikeAppManager(getApplicationContext(), new MGDeployFlow() {
                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onComplete() {
                                            SpHandler.getInstance(getApplicationContext()).putInteger("dailyVersion", Integer.parseInt(data.Version));
                                        }
                                    }, data.Url, "dailyreport");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Only printed; the user sees no message for a failure here.
                        e.printStackTrace();
                    }
                } else {
                    // The server answered but reported failure, so its own error text is shown.
                    ToastUtil.showToast(getApplicationContext(), versionResponse.error);
                }
            }

            @Override
            public void onFailure(Call<AppHtmlVersionResponse> call, Throwable t) {
                // Transport failures are only printed, unlike a null body, which shows a toast.
                t.printStackTrace();
            }
        });
    }
}
