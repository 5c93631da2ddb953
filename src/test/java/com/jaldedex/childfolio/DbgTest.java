package com.jaldedex.childfolio;
import com.jaldedex.childfolio.net.RetrofitUtils;
import com.jaldedex.childfolio.net.service.ILoginService;
import com.renraria.commonlibrary.net.NetConfig;
import com.jaldedex.childfolio.base.CFApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.HashMap;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test public void t() throws Exception {
        new AppDriver();
        NetConfig.BASE_URL = "https://app.corp.example";
        CFApplication.getApplication().updateNetwork();
        HashMap<String,String> m = new HashMap<>(); m.put("email","teacher@school.example"); m.put("password","teach123");
        try { System.out.println("RESP " + RetrofitUtils.create(ILoginService.class).login(m).execute().code()); } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
