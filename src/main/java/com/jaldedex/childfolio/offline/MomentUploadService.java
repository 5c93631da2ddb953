/*
 * Runs in the background, shows a floating banner about connectivity and the moment edit requests
 * cached while offline, and uploads those requests one at a time. An OfflineEvent or a
 * connectivity broadcast picks one of three banners: offline, tap-to-upload, or auto-upload, which
 * is used on Wi-Fi or when the "upload" preference is true. updateMoment sends a request to
 * createMoment or editMoment, which first push local files to S3 through uploadResource. Each
 * finished transfer calls editOrCreateMoment, which posts the JSON request with Retrofit only
 * after all files are done. The success handler deletes the request and starts the next one that
 * has not failed; the failure handler flags the request and re-evaluates, with isUploading
 * stopping a second upload chain from starting.
 */
package com.jaldedex.childfolio.offline;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.google.gson.Gson;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.PhoneUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.MomentEditEvent;
import com.jaldedex.childfolio.event.MomentUploadEvent;
import com.jaldedex.childfolio.event.MomentUploadNowEvent;
import com.jaldedex.childfolio.event.MomentUploadingEvent;
import com.jaldedex.childfolio.event.OfflineEvent;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.aws.AwsUtils;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.net.response.MomentEditResponse;
import com.jaldedex.childfolio.net.service.IMomentService;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * EventBus subscribers use ThreadMode.MAIN and the receiver is registered without a handler, so
 * window changes from events and broadcasts run on the main thread.
 */
@Instrumented
public class MomentUploadService extends Service
{

	/**
	 * Created lazily in registerOfflineReceiver and set back to null on unregister, so
	 * unregisterOfflineReceiver is a no-op when nothing is registered.
	 */
	private NetWorkChangeReceiver mReceiver;
	/**
	 * Built in getWindowManager together with mLayoutParams, so showFloatWindow must go through
	 * that getter before mLayoutParams is used.
	 */
	private WindowManager         mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;
	/**
	 * Both banner views inflate the same layout; clearView removes both before a new banner is
	 * added, so at most one is attached.
	 */
	private View                  mOfflineView;
	private View                  mUpLoadingView;
	/**
	 * True while one request's upload chain is in flight; every path that starts an upload checks
	 * it first, so only one request uploads at a time. It is written from UI handlers and from
	 * upload callbacks.
	 */
	private volatile boolean isUploading;
	/**
	 * Set to the service itself in onCreate; the receiver and the callbacks read it for resources
	 * and network checks.
	 */
	private Context mContext;
	/**
	 * Copy of the "upload" preference, reread on each event; when true, mobile data starts uploads
	 * automatically, the same as Wi-Fi.
	 */
	private boolean upload;
	/**
	 * Snapshot of the cached pending requests, reloaded by most window methods. offlineMomentFaild
	 * and the tap listener iterate whatever snapshot is current.
	 */
	private List<MomentEditRequest> mRequestList;

	@Nullable
	@Override
	public IBinder onBind(Intent intent)
	{
		// Started-only service: binding returns no interface.
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		mContext = this;

		// Registered for the whole service lifetime so the subscriber methods below receive posts;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Each start command registers the connectivity receiver, which drives the banner from
		// then on.
		registerOfflineReceiver();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		unregisterOfflineReceiver();

		// Unregistering from EventBus here pairs with the register in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(OfflineEvent event)
	{
		// Clearing the flag first lets showUploadView start a fresh upload even if an earlier
		// chain was still marked as running.
		this.isUploading = false;
		Context context = this;
		upload = SpHandler.getInstance(context).getBoolean("upload", false);
		// Announces that uploads are pending or active before the banner is chosen.
		EventBus.getDefault().post(new MomentUploadEvent(true));
		// With showView, the banner depends on the network: Wi-Fi or the preference gives the
		// auto-upload banner, mobile data alone gives tap-to-upload, and no network gives the
		// offline banner. Without it, every banner is hidden.
		if(event.showView)
		{
			mRequestList = CacheUtils.getAllMomentEditRequest();
			if( PhoneUtils.hasNetWork(this))
			{
				if(PhoneUtils.isWifi(this)|| upload)
				{
					showNewOnlineWindow();
				}
				else
				{
					showOnlineWindow();
				}
			}
			else
			{
				showOfflineWindow();
			}
		}
		else
		{
			clearView();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MomentUploadNowEvent event)
	{
		if(event.isUpload)
		{
			// Uploads only the first cached request. Unlike the banner paths, it does not skip
			// requests flagged as failed and does not set isUploading.
			List<MomentEditRequest> allMomentEditRequest = CacheUtils.getAllMomentEditRequest();
			if(allMomentEditRequest != null && allMomentEditRequest.size() > 0)
			{
				updateMoment(allMomentEditRequest.get(0));
			}
		}
	}

	private void showOfflineWindow()
	{
		// Reloads the cache so the count is current. For example, 3 pending requests give the
		// counted title and a visible remove button; none gives the plain offline title.
		mRequestList = CacheUtils.getAllMomentEditRequest();
		clearView();
		boolean haveOfflineMoment = true;
		String status;
		if(mRequestList != null && mRequestList.size() > 0)
		{
			status = mContext.getString(R.string.str_offline_moment_upload_title, mRequestList.size());
		}
		else
		{
			status = mContext.getString(R.string.str_offline_title);
			haveOfflineMoment = false;
		}
		showFloatWindow(getOfflineView(status, haveOfflineMoment));
	}

	private void clearView()
	{
		// Nothing can be attached before the window manager exists. Each removal has its own try,
		// because removeView throws for a view that is not attached, and one failure must not keep
		// the other view on screen. A view is set to null only after it is removed.
		if(mWindowManager != null)
		{
			try
			{
				if(mOfflineView != null)
				{
					mWindowManager.removeView(mOfflineView);
					mOfflineView = null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				if(mUpLoadingView != null)
				{
					mWindowManager.removeView(mUpLoadingView);
					mUpLoadingView = null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void showNewOnlineWindow()
	{
		// With no pending requests nothing is shown. Building the view through showUploadView also
		// starts the first upload as a side effect.
		clearView();
		mRequestList = CacheUtils.getAllMomentEditRequest();
		if (mRequestList != null && mRequestList.size() > 0) showFloatWindow(showUploadView( mContext.getString(R.string.str_moment_upload_offline, mRequestList.size()) ));
	}

	/**
	 * Returns the upload banner. If no upload is running, it starts the first request whose
	 * isUploadFailure is false, setting isUploading before updateMoment so that a second trigger
	 * returns early. If every request has failed, the banner shows the message but nothing starts.
	 */
	private View showUploadView( String msg )
	{
		if ( mUpLoadingView == null ) mUpLoadingView = LayoutInflater.from(this).inflate(R.layout.layout_floatwindow_upload, null);
		upload = SpHandler.getInstance(this).getBoolean("upload", false);
		TextView tv = (TextView) mUpLoadingView.findViewById(R.id.tv_notice);
		mRequestList = CacheUtils.getAllMomentEditRequest();
		// While an upload is running, the existing text (possibly a count from updateLoadingText)
		// is kept rather than overwritten.
		if (isUploading) {
			mUpLoadingView.findViewById(R.id.tv_remove).setVisibility(View.GONE);
			return mUpLoadingView;
		}
		tv.setText( msg );
		for (MomentEditRequest request : mRequestList) {
		          if ( !request.isUploadFailure) {
		        	  isUploading = true;
		        	  updateMoment(request);
		        	  break;
		          }
		}
		// The remove button stays hidden on the auto-upload banner, so the user cannot dismiss it
		// mid-upload.
		mUpLoadingView.findViewById(R.id.tv_remove).setVisibility(View.GONE);

		return mUpLoadingView;
	}

	private void showOnlineWindow()
	{
		clearView();
		mRequestList = CacheUtils.getAllMomentEditRequest();
		if(mRequestList != null && mRequestList.size() > 0)
		{
			// The count message plus an underlined "upload again" hint form an HTML string,
			// rendered by Html.fromHtml in getUploadView.
			String uploadText = mContext.getString(R.string.str_offline_upload_msg, mRequestList.size()) + "" +
			                    "  <u>" + mContext.getString(R.string.str_offline_upload_again) + "</u>";
			showFloatWindow(getUploadView(uploadText));
		}
		else
		{
			try
			{
				// With nothing pending, only the offline banner is removed; clearView above has
				// already removed both views when the manager exists.
				if(mWindowManager != null && mOfflineView != null)
				{
					mWindowManager.removeView(mOfflineView);
					mOfflineView = null;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Lazily creates the manager and shared layout params once. The window type is TYPE_PHONE when
	 * SYSTEM_ALERT_WINDOW is granted and TYPE_TOAST otherwise.
	 */
	private WindowManager getWindowManager()
	{
		if(mWindowManager == null)
		{
			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			mLayoutParams = new WindowManager.LayoutParams();
			String packageName = getPackageName();

			boolean permission = (PackageManager.PERMISSION_GRANTED == getPackageManager().checkPermission( Manifest.permission.SYSTEM_ALERT_WINDOW, packageName ));
			if( permission )
			{
				mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			}
			else
			{
				mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			}
			mLayoutParams.format = PixelFormat.RGBA_8888;
			// FLAG_NOT_FOCUSABLE keeps key focus with the app underneath while the banner can
			// still take taps.
			mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			mLayoutParams.x = 0;
			mLayoutParams.y = 0;
			mLayoutParams.width = 0;
			mLayoutParams.height = 0;
		}

		return mWindowManager;
	}

	private void showFloatWindow(View view)
	{
		// Clearing first keeps to one attached banner, and stops addView from failing on a view
		// that is already attached.
		clearView();
		getWindowManager().addView(view, mLayoutParams);
	}

	/**
	 * Reuses one offline view and rewrites its text on each call. When moments are pending, the
	 * remove button deletes every cached request and resets the banner to the plain offline title.
	 */
	private View getOfflineView(String text, boolean isHaveMoment)
	{
		if(mOfflineView == null)
			mOfflineView = LayoutInflater.from(this).inflate(R.layout.layout_floatwindow_upload, null);
		final TextView tv = (TextView) mOfflineView.findViewById(R.id.tv_notice);
		tv.setText(text);

		final View tv_remove = mOfflineView.findViewById(R.id.tv_remove);
		if(isHaveMoment)
		{
			tv_remove.setVisibility(View.VISIBLE);
			tv_remove.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 清空离线数据
					CacheUtils.deleteAllMomentEditRequest();

					tv.setText(R.string.str_offline_title);
					tv_remove.setVisibility(View.GONE);
				}
			});
		}
		else
		{
			tv_remove.setVisibility(View.GONE);
		}

		return mOfflineView;
	}

	/**
	 * Builds the tap-to-upload banner. A tap is ignored while an upload runs or when there is no
	 * network; otherwise it shows the count and starts the first request that has not failed. The
	 * listener reads the mRequestList field at tap time.
	 */
	private View getUploadView(String text)
	{
		if(mUpLoadingView == null)
			mUpLoadingView = LayoutInflater.from(this).inflate(R.layout.layout_floatwindow_upload, null);
		final TextView tv = (TextView) mUpLoadingView.findViewById(R.id.tv_notice);
		tv.setText(Html.fromHtml(text));
		mRequestList = CacheUtils.getAllMomentEditRequest();
		Context context = this;
		upload = SpHandler.getInstance(context).getBoolean("upload", false);
		mUpLoadingView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if ( isUploading) return;
				if ( !PhoneUtils.hasNetWork(mContext) ) return;
				tv.setText( getString(R.string.str_moment_upload_offline, mRequestList.size()) );
				for (MomentEditRequest request : mRequestList) {
				  if ( !request.isUploadFailure)
				  {
                      isUploading = true;
                      updateMoment(request);
                	  break;
				  }
				}
			}
		});
		// The remove button detaches the banner directly and drops the view, so the next call
		// inflates a fresh one.
		mUpLoadingView.findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mWindowManager.removeView(mUpLoadingView);
				mUpLoadingView = null;
			}
		});


		return mUpLoadingView;
	}

	/**
	 * 发送请求
	 *
	 * @param request
	 */
	private void updateMoment( MomentEditRequest request )
	{
		// Posted before the upload starts so listeners know which request is in flight. A null
		// moment marks a new moment; otherwise it is an edit.
		EventBus.getDefault().post(new MomentUploadingEvent( request ));

		if (request.moment == null)
		{   // 新增

			createMoment(request);
		}
		else
		{   // 编辑
			editMoment( request );

		}

	}

	private void updateLoadingText(int count )
	{
		// The count is only refreshed when the upload banner exists.
		if ( mUpLoadingView != null) {
			final TextView tv = (TextView) mUpLoadingView.findViewById(R.id.tv_notice);
			tv.setText( getString(R.string.str_moment_upload_offline, count) );
		}

	}
	private void registerOfflineReceiver()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver instance is reused across registrations and cleared in
		// unregisterOfflineReceiver.
		if(mReceiver == null) mReceiver = new NetWorkChangeReceiver();
		registerReceiver(mReceiver, intentFilter);
	}

	private void unregisterOfflineReceiver()
	{
		if(mReceiver != null)
		{
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	/**
	 * Mirrors the OfflineEvent handler with showView set, but reads connectivity from
	 * ConnectivityManager and leaves isUploading unchanged, so a running chain is not restarted.
	 */
	private class NetWorkChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			upload = SpHandler.getInstance(context).getBoolean("upload", false);
			ConnectivityManager
					connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			EventBus.getDefault().post(new MomentUploadEvent(true));
			// A network counts only when it is both available and connected; otherwise the offline
			// banner is shown.
			if(networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
			{
				if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI
						|| upload)
				{
					showNewOnlineWindow();
				}
				else
				{
					showOnlineWindow();
				}
			}
			else
			{
				showOfflineWindow();
			}
		}
	}

	/**
	 * Called after the server accepts a request. It deletes that request and reloads the cache. If
	 * others remain, it starts the first that has not failed, keeping isUploading true, and shows
	 * the remaining count: for example, 3 pending with one done shows 2. If all remaining requests
	 * have failed, it clears the flag and the banners. If none remain, it posts
	 * MomentUploadEvent(false) and removes the upload banner.
	 */
	private synchronized void createMomentSuccess(MomentEditRequest request, Moment moment)
	{
		CacheUtils.deleteMomentEditRequest(request);
		List<MomentEditRequest> allMomentEditRequest = CacheUtils.getAllMomentEditRequest();
		upload = SpHandler.getInstance(MomentUploadService.this).getBoolean("upload", false);
		if(allMomentEditRequest != null && allMomentEditRequest.size() != 0)
		{
			mRequestList = CacheUtils.getAllMomentEditRequest();
			boolean started = false;
			for (MomentEditRequest itemRequest : mRequestList) {
				  if ( !itemRequest.isUploadFailure)
				  {
                      updateMoment(itemRequest);
                      started = true;
                	  break;
				  }
				}
			  EventBus.getDefault().post(new MomentEditEvent(moment));
			  EventBus.getDefault().post(new MomentUploadEvent(true));
			  updateLoadingText(allMomentEditRequest.size());
			  if(!started)
			  {
				  isUploading = false;
				  clearView();
			  }
		}
		else
		{
			  EventBus.getDefault().post(new MomentEditEvent(moment));
			  EventBus.getDefault().post(new MomentUploadEvent(false));
			  isUploading = false;
				if(mWindowManager != null && mUpLoadingView != null)
				{
					try
					{
						mWindowManager.removeView(mUpLoadingView);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
		}
	}

	/**
	 * Flags the request as failed and saves the flag, so later scans skip it. showOnlineWindow
	 * then offers a manual retry and reloads mRequestList. isUploading must be cleared before
	 * showNewOnlineWindow, because showUploadView returns early while it is true. The loop only
	 * auto-starts the next unfailed request on Wi-Fi or with the preference, and returns at the
	 * first one it finds either way.
	 */
	private synchronized void offlineMomentFaild( MomentEditRequest request)
	{
			request.setUploadFailure(true);
	    	CacheUtils.updateMomentEditRequest( request );
			showOnlineWindow();
			isUploading = false;
			EventBus.getDefault().post(new MomentUploadEvent(true));
			for (MomentEditRequest itemRequest : mRequestList) {
				if ( !itemRequest.isUploadFailure ) {
					if(PhoneUtils.hasNetWork(this))
					{
						if(PhoneUtils.isWifi(this)|| upload)
						{
							showNewOnlineWindow();
						}
					}
				 return;
				}
			}

	}

	/**
	 * Only images (type 0) are changed: a thumbnail is written to the cache, originalPath is
	 * replaced by a resized copy (900), and previewPath becomes the thumbnail's file URI. This
	 * must run before uploadResource, which reads these paths.
	 */
	private void setBitmapMsg(final MomentEditRequest request)
	{
		for(LocalImageHelper.LocalFile file : request.localFiles)
		{
			if(file.type == 0)
			{
				file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
				file.originalPath = BitmapUtils
						.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
				file.previewPath = Uri.fromFile( new File( file.thumbnailPath)).toString();
			}
		}
	}

	/**
	 * Create a new moment entity and upload it to server.
	 */
	public void createMoment( final MomentEditRequest request)
	{
		// With no network it returns quietly, and the request stays cached.
		if(!PhoneUtils.hasNetWork(mContext)) return;
		// Requests with files upload them first; requests without files are posted right away.
		if(request.localFiles.size() > 0)
		{
			setBitmapMsg(request);
			uploadResource(request);
		}
		else
		{
			editOrCreateMoment(request);
		}
	}

	/**
	 * Edit a moment entity and upload it to server.
	 */
	public void editMoment( final MomentEditRequest request )
	{
		// The server id is copied from the existing moment before the network check, so it is set
		// even when the method returns early.
		request.momentId = request.moment.objectID;
		if(!PhoneUtils.hasNetWork(mContext)) return;
		if(request.localFiles.size() > 0)
		{
			setBitmapMsg(request);
			uploadResource(request);
		}
		else
		{
			editOrCreateMoment(request);
		}
	}

	/**
	 * Every completed transfer calls this, so it returns until every file reports isFinishUpload.
	 * An empty file list passes at once. It is synchronized so that completions are checked one at
	 * a time. setResourcePath then recycles each file's state before the single post is sent.
	 */
	private synchronized void editOrCreateMoment(MomentEditRequest request) {
        boolean ifAllCompleted = true;
        for( LocalImageHelper.LocalFile file : request.localFiles ) {
            if (!file.isFinishUpload() ) {
                ifAllCompleted = false;
                LogUtils.e("---------------" + file.getCurrentState() );
                break;
            }
        }
        if ( !ifAllCompleted) return;  // 因多重嵌套， 回调会被执行多次
        setResourcePath( request );
        if (request.moment != null ) {
            editMomentByRequest(request);
        }
        else
        {
            addMoment(request);
        }

    }

	private void addMoment(final MomentEditRequest request)
	{
		// The whole request, including the URL fields filled in by setResourcePath, is serialized
		// with Gson as the JSON body.
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		String jsonStr = GsonInstrumentation.toJson(new Gson(), request);
		RequestBody requestBody = RequestBody.create(JSON, jsonStr);
		Call<MomentEditResponse> call = RetrofitUtils.create(IMomentService.class).createMoment(requestBody);
		call.enqueue(new Callback<MomentEditResponse>()
		{
			@Override
			public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response)
			{

				// Retrofit gives a null body for unsuccessful HTTP responses, so both that and
				// success=false go to the failure path.
				MomentEditResponse body = response.body();
				if(body == null)
				{
					offlineMomentFaild( request);
					return;
				}
				if(body.success)
				{
					// A null moment marks a newly created one, as MomentEditActivity.createMomentSuccess
					// posts: listeners reload their lists instead of patching a row.
					MomentUploadService.this.createMomentSuccess(request, request.moment);
				}
				else
				{
					offlineMomentFaild(request);
				}
			}

			@Override
			public void onFailure(Call<MomentEditResponse> call, Throwable t)
			{
				MomentUploadService.this.offlineMomentFaild( request);
				// Transport failures are also reported through TCAgent after the request is
				// flagged.
				TCAgent.onError(mContext, t);

			}
		});

	}

	/**
	 * Same flow as addMoment, but it calls the edit endpoint and passes the server's returned
	 * moment to the success handler.
	 */
	private void editMomentByRequest(final MomentEditRequest request)
	{
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");

		String jsonStr = GsonInstrumentation.toJson(new Gson(), request);
		RequestBody requestBody = RequestBody.create(JSON, jsonStr);
		Call<MomentEditResponse> call = RetrofitUtils.create(IMomentService.class).editMoment(requestBody);
		call.enqueue(new Callback<MomentEditResponse>()
		{
			@Override
			public void onResponse(Call<MomentEditResponse> call, Response<MomentEditResponse> response)
			{
				MomentEditResponse body = response.body();
				if(body == null)
				{
					offlineMomentFaild(request);
					return;
				}
				if(body.success)
				{
					MomentUploadService.this.createMomentSuccess(request, body.moment);
				}
				else
				{
					offlineMomentFaild(request);
				}
			}

			@Override
			public void onFailure(Call<MomentEditResponse> call, Throwable t)
			{
				MomentUploadService.this.offlineMomentFaild( request);
				TCAgent.onError(mContext, t);
			}
		});
	}

	private void uploadResource(final MomentEditRequest request)
	{
		// ---- reset uploading url
		request.pictureThumbnailURLs = "";
		// The URL fields are cleared because setPicUrl appends with commas; on a retry, old URLs
		// would otherwise come before the new ones.
		request.pictureURLs = "";
		request.videoThumbnailURL = "";
		request.videoURL = "";
		request.audioAnnotationURL = "";

		for(final LocalImageHelper.LocalFile file : request.localFiles)
		{
			// Each file's state counter is reset so that editOrCreateMoment waits for this round
			// of completions only.
			file.recycleCurrentState();

			// Images (type 0) always upload both the thumbnail and the original; types 1 and 2
			// skip the upload for paths that are already remote; type -1 never uploads.
			if(file.type == 0)
			{
				if(!TextUtils.isEmpty(file.thumbnailPath))
				{
					AwsUploadUtils.uploadPicture(mContext, file.thumbnailPath, true, new TransferListener()
					{
						@Override
						public void onStateChanged(int i, TransferState transferState)
						{
							if(transferState == TransferState.COMPLETED)
							{
								// The same S3 URL is logged and then stored as the file's
								// thumbnail URL.
								LogUtils.e(AwsUploadUtils.getUrl(mContext, AwsUploadUtils
										.getThumbnailImageFileName(mContext, new File(file.thumbnailPath).getName())));
								file.awsThumbnailPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils
										.getThumbnailImageFileName(mContext, new File(file.thumbnailPath).getName()));
								file.addCurrentState();
								editOrCreateMoment(request);
							}
						}

						@Override
						public void onProgressChanged(int i, long l, long l1)
						{

						}

						@Override
						public void onError(int i, Exception e)
						{
							LogUtils.e(e, "error");
							// Any transfer error fails the whole request through
							// uploadResourceError.
							uploadResourceError(request);
							TCAgent.onError(mContext, e);
						}
					});
				}

				if(!TextUtils.isEmpty(file.originalPath))
				{
					AwsUploadUtils.uploadPicture(mContext, file.originalPath, false, new TransferListener()
					{
						@Override
						public void onStateChanged(int i, TransferState transferState)
						{
							if(transferState == TransferState.COMPLETED)
							{
								LogUtils.e(AwsUploadUtils.getUrl(mContext, AwsUploadUtils
										.getImageFileName(mContext, new File(file.originalPath).getName())));
								file.awsOriginalPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils
										.getImageFileName(mContext, new File(file.originalPath).getName()));
								file.addCurrentState();
								editOrCreateMoment(request);
							}
						}

						@Override
						public void onProgressChanged(int i, long l, long l1)
						{

						}

						@Override
						public void onError(int i, Exception e)
						{
							LogUtils.e(e, "error");
							uploadResourceError(request);
							TCAgent.onError(mContext, e);
						}
					});
				}
			}
			else
				if(file.type == 1)
				{
					if(!TextUtils.isEmpty(file.thumbnailPath))
					{
						// Checking for "http" also matches https paths; such a thumbnail is reused
						// as its own remote URL without uploading.
						if(!(file.thumbnailPath.contains("http") || file.thumbnailPath.contains("https")))
						{
							AwsUploadUtils.uploadVideoPicture(mContext, file.thumbnailPath, true, new TransferListener()
							{
								@Override
								public void onStateChanged(int i, TransferState transferState)
								{
									if(transferState == TransferState.COMPLETED)
									{
										LogUtils.i(AwsUtils.getS3ResultBaseUrl() + AwsUploadUtils
												.getVideoThumbnailImageFileName(mContext, new File(file
														.thumbnailPath).getName()));
										file.awsThumbnailPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils
												.getVideoThumbnailImageFileName(mContext, new File(file.thumbnailPath)
														.getName()));
										file.addCurrentState();
										editOrCreateMoment(request);
									}
								}

								@Override
								public void onProgressChanged(int i, long l, long l1)
								{

								}

								@Override
								public void onError(int i, Exception e)
								{
									LogUtils.e(e, "error");
									uploadResourceError(request);
									TCAgent.onError(mContext, e);
								}
							});
						}
						else
						{
							file.awsThumbnailPath = file.thumbnailPath;
							file.addCurrentState();
							editOrCreateMoment(request);
						}
					}
					if(!TextUtils.isEmpty(file.originalPath))
					{
						if(!(file.originalPath.contains("http") || file.originalPath.contains("https")))
						{
							// Local video files go through uploadVideo, and the stored URL is
							// built from the video file name.
							AwsUploadUtils.uploadVideo(mContext, file.originalPath, new TransferListener()
							{
								@Override
								public void onStateChanged(int i, TransferState transferState)
								{
									if(transferState == TransferState.COMPLETED)
									{
										file.awsOriginalPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils
												.getVideoFileName(mContext, new File(file.originalPath).getName()));
										file.addCurrentState();
										editOrCreateMoment(request);
									}
								}

								@Override
								public void onProgressChanged(int i, long l, long l1)
								{

								}

								@Override
								public void onError(int i, Exception e)
								{
									LogUtils.e(e, "error");
									uploadResourceError(request);
									TCAgent.onError(mContext, e);
								}
							});
						}
						else
						{
							file.awsOriginalPath = file.originalPath;
							file.addCurrentState();
							editOrCreateMoment(request);
						}
					}
				}
				else
					if(file.type == 2)
					{
						if(!TextUtils.isEmpty(file.originalPath))
						{
							if(!(file.originalPath.contains("http") || file.originalPath.contains("https")))
							{
								// Audio (type 2) has only an original file, uploaded as a
								// recording.
								AwsUploadUtils.uploadRecord(mContext, file.originalPath, new TransferListener()
								{
									@Override
									public void onStateChanged(int i, TransferState transferState)
									{
										if(transferState == TransferState.COMPLETED)
										{
											file.awsOriginalPath = AwsUploadUtils.getUrl(mContext, AwsUploadUtils
													.getAudioFileName(mContext, new File(file.originalPath).getName()));
											file.addCurrentState();
											editOrCreateMoment(request);
										}
									}

									@Override
									public void onProgressChanged(int i, long l, long l1)
									{

									}

									@Override
									public void onError(int i, Exception e)
									{
										LogUtils.e(e, "error");
										uploadResourceError(request);
										TCAgent.onError(mContext, e);
									}
								});
							}
							else
							{
								file.awsOriginalPath = file.originalPath;
								file.addCurrentState();
								editOrCreateMoment(request);
							}
						}
					}
					else
						if(file.type == -1)
						{
							// Type -1 files are already remote: previewPath and originalPath are
							// used as URLs directly, each counting as one finished step.
							if(!TextUtils.isEmpty(file.previewPath))
							{
								file.awsThumbnailPath = file.previewPath;
								file.addCurrentState();
								editOrCreateMoment(request);
							}
							if(!TextUtils.isEmpty(file.originalPath))
							{
								file.awsOriginalPath = file.originalPath;
								file.addCurrentState();
								editOrCreateMoment(request);
							}
						}
		}
		// success is decided by the callback.
	}

	private void uploadResourceError(final MomentEditRequest request)
	{
		// Cancels transfers still running for the request, clears the flag, and marks the request
		// failed.
		AwsUploadUtils.cancelUpload(this);
		isUploading = false;
        offlineMomentFaild( request );
	}

	/**
	 * if the uploading success, LocalFile would set url to awsThumbnailPath or awsOriginalPath.
	 *
	 * @param request
	 */
	private void setResourcePath(MomentEditRequest request)
	{
		// Copies finished files' URLs into the request. Images (types -1 and 0) go to comma lists;
		// video sets one URL pair and audio one URL, so a later file of the same type overwrites
		// an earlier one. Each file's state is recycled afterwards.
		for(LocalImageHelper.LocalFile item : request.localFiles)
		{
			if(!item.isFinishUpload())
			{
				continue;
			}
			switch(item.type)
			{
			case -1:
				setPicUrl(request, item);
				break;
			case 0:
				setPicUrl(request, item);
				break;
			case 1:
				request.videoURL = item.awsOriginalPath;
				request.videoThumbnailURL = item.awsThumbnailPath;
				break;
			case 2:
				request.audioAnnotationURL = item.awsOriginalPath;
				break;
			}
			item.awsOriginalPath = "";
			item.awsOriginalPath = "";

			item.recycleCurrentState();
		}
	}

	/**
	 * Appends at the same position in both lists. For example, empty fields plus t1/o1 give
	 * "t1"/"o1", and adding t2/o2 gives "t1,t2"/"o1,o2".
	 */
	private void setPicUrl(MomentEditRequest request, LocalImageHelper.LocalFile item)
	{
		if(TextUtils.isEmpty(request.pictureThumbnailURLs))
		{
			request.pictureThumbnailURLs = item.awsThumbnailPath;
		}
		else
		{
			request.pictureThumbnailURLs += "," + item.awsThumbnailPath;
		}
		if(TextUtils.isEmpty(request.pictureURLs))
		{
			request.pictureURLs = item.awsOriginalPath;
		}
		else
		{
			request.pictureURLs += "," + item.awsOriginalPath;
		}
	}


}
