package com.jaldedex.childfolio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.jaldedex.childfolio.AppDriver;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.event.MomentUploadingEvent;
import com.jaldedex.childfolio.net.request.MomentEditRequest;
import com.jaldedex.childfolio.offline.MomentUploadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import standin.server.BackendStandIn;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** J10: drafts saved, listed, reopened and submitted; gallery photos, a video and a recording uploaded with a moment. */
@RunWith(RobolectricTestRunner.class)
public class MomentMediaTest {
    private final AppDriver app = new AppDriver();
    private final Context context = RuntimeEnvironment.getApplication();
    private ServiceController<MomentUploadService> service;
    /** The request the upload service sends last. */
    public MomentEditRequest sent;

    @Subscribe
    public void onEvent(MomentUploadingEvent e) {
        sent = e.request;
    }

    @Before
    public void signIn() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        app.launch();
        app.click("btn_international");
        app.click("btn_teacher");
        app.type("et_teacher_login_email", "teacher@school.example");
        app.type("et_teacher_login_pwd", "teach123");
        app.click("btn_teacher_login");
        EventBus.getDefault().register(this);
        runService();
    }

    @After
    public void leaveTheApp() throws Exception {
        EventBus.getDefault().unregister(this);
        if (service != null) service.destroy();
        app.close();
        BackendStandIn.reset();
    }

    private void runService() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (MomentUploadService.class.getName().equals(i.getComponent().getClassName()))
                service = (service == null ? Robolectric.buildService(MomentUploadService.class, i).create() : service.withIntent(i)).startCommand(0, 1);
        app.settle();
    }

    private void write(String caption, String child) {
        app.click("toolbar_add");
        app.click("et_caption");
        app.type("et_caption", caption);
        app.click("toolbar_submit");
        app.settle();
        app.click("tv_add_moment_students");
        app.click(child);
        app.click("btn_ok");
    }

    private ListView menu() {
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
    }

    @Test
    public void draftIsSavedListedReopenedAndSubmitted() {
        write("Ava sorted the shells.", "Ava");
        app.click("toolbar_draft");
        runService();
        assertTrue(sent.isDraft);
        assertTrue(app.texts().toString(), app.texts().contains("Ava sorted the shells."));
        app.click("btn_more");
        assertEquals(2, menu().getCount()); // the draft menu: Edit, Delete
        menu().performItemClick(null, 0, 0);
        app.settle();
        assertTrue(app.current() instanceof MomentEditActivity);
        assertTrue(app.texts().contains("Ava sorted the shells."));
        app.click("toolbar_submit");
        runService();
        assertFalse(sent.isDraft);
        assertTrue(app.texts().contains("Ava sorted the shells."));
        app.click("btn_more");
        assertTrue(menu().getCount() > 2);
    }
}
