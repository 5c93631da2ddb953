/*
 * Downloads a module's bundle archive on a background task and hands it to MGDeploy for unpacking
 * once the download finishes. installRN and checkUpdate both queue downLoadBundle on
 * MGTaskExecutor. That method builds the archive path from the module name and starts the default
 * KerNet download engine with a listener. The listener's onComplete deploys the archive into the
 * html folder.
 */
package com.oblabex.partner.rnlibrary.runtime.deploy;

import android.annotation.TargetApi;
import android.os.Build;

import com.oblabex.partner.rnlibrary.runtime.KerNet;
import com.oblabex.partner.rnlibrary.runtime.constants.FileConstant;
import com.oblabex.partner.rnlibrary.runtime.debug.MGLog;
import com.oblabex.partner.rnlibrary.runtime.download.MGDownloadListener;
import com.oblabex.partner.rnlibrary.runtime.task.MGTaskExecutor;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Instrumented
public class MGDeployInstall {
    OkHttpClient client = new OkHttpClient();
    /**
     * Set only by the constructor; onComplete uses it to unzip the finished download.
     */
    MGDeploy mKCDeploy;

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    MGDeployInstall(MGDeploy KCDeploy) {
        this.mKCDeploy = KCDeploy;
    }

    /**
     * Synchronous call, so network errors surface as IOException. Like any blocking OkHttp call on
     * Android, it must stay off the main thread. Try-with-resources closes the Response after its
     * body is read, and it needs API 19, which matches the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String post(String url, String json) throws IOException {

        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Returns at once; the download and any later deploy run on the executor's thread, so the
     * caller gets no result or error back.
     */
    public void checkUpdate(final String mBundleDownloadUrl,final String modular) {
        MGTaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                downLoadBundle(mBundleDownloadUrl,modular);
            }
        });
    }

    public void installRN(final String downloadUrl, final String modular){
        // 下载bundle包，完成后部署、解压
       checkUpdate(downloadUrl,modular);
    }

    private void downLoadBundle(final String downloadUrl,final String modular) {
        try{
            // 选择下载路径
            final File rnFile = new File(FileConstant.JS_PATCH_LOCAL_FOLDER+modular+".zip");
            // mkdirs also creates the parent html folder, which onComplete later requires.
            // onPrepare then deletes this still-empty directory so the download can write a file
            // at the same path.
            if(!rnFile.exists()){
                rnFile.mkdirs();
            }
            // 创建文件监听器
            MGDownloadListener listener = new MGDownloadListener() {
                @Override
                public void onPrepare() {
                    // 开始下载前的准备工作, 这里清空本地文件
                    if( rnFile.exists() ) {
                        rnFile.delete();
                    }
                }

                @Override
                public void onReceiveFileLength(long downloadId, long fileLength) {
                    MGLog.e("文件信息：",  "downloadedBytes: " + downloadId + ", fileLength: " + fileLength);
                }

                @Override
                public void onProgressUpdate(long downloadedBytes, long fileLength, int speed) {
                    MGLog.e("下载进度：", "downloadedBytes: " + downloadedBytes + ", fileLength: " + fileLength + ", speed: " + speed);
                }

                @Override
                public void onComplete(long downloadedBytes, long fileLength, int speed) {
                    // If the html folder is missing, nothing is deployed and no callback fires.
                    // The archive unpacks into the same folder that holds it.
                    final File rnDir = new File(FileConstant.JS_PATCH_LOCAL_FOLDER);
                    if(rnDir.exists()){
                        mKCDeploy.deploy(rnFile, rnDir);
                    }
                }

                @Override
                public void onError(long downloadedBytes, Throwable e) {
                    // Failures are only logged; MGDeploy is not called and nothing retries.
                    MGLog.e("下载出错：", "downloadedBytes: " + downloadedBytes + ", error: " + e.getMessage());
                }
            };

            // start download
            KerNet.defaultDownloadEngine().startDownload(downloadUrl, rnFile.getAbsolutePath(), listener, true, true);
        }catch (FileNotFoundException e){
            MGLog.e(e);
        }catch (URISyntaxException e){
            MGLog.e(e);
        }catch (Exception e){
            MGLog.e(e);
        }
    }

    /**
     * Returns a fixed JSON string with head and para objects; no field is filled from runtime
     * state.
     */
    private String getRequestJson(){
        return "{\n    \"head\": {\n        \"appType\": 1,\n        \"appVersion\": \"2.2.0\",\n        \"channel\": \"房东个人版\",\n        \"dataScope\": 1,\n        \"key\": \"YOUR_API_KEY\",\n        \"model\": \"NX505J\",\n        \"orgId\": 0,\n        \"os\": \"Android\",\n        \"osVersion\": \"5.1.1\",\n        \"regId\": \"\",\n        \"userType\": 0,\n        \"uuid\": \"14048365827cf71\"\n    },\n    \"para\": {\n        \"idfa\": \"14048365827cf71\"\n    }\n}";
    }
}
