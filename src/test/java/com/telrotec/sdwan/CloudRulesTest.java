/*
 * Checks the rules the cloud jobs depend on. SDWanObserver sends a code-0 body to onSuccess and
 * any other code to onFailed with the server's message, and turns HTTP and I/O errors into fixed
 * texts. CacheManager's list load stops after a refused call, but on success goes on to apps and
 * groups and then posts event 153. clearData drops session data but keeps the phone settings and
 * the app list. API calls are read back from the server log, counted from a saved line offset.
 */
package com.telrotec.sdwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.telrotec.sdwan.bean.BaseBean;
import com.telrotec.sdwan.bean.SdWanBean;
import com.telrotec.sdwan.network.SDWanObserver;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwancore.SdwanState;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

/** The rules the cloud jobs rest on: SDWanObserver's branches, CacheManager's load chain and clearData. */
public class CloudRulesTest extends AppTest {

    @Test
    public void observerSplitsCodesAndHttpErrors() {
        // Both callbacks append here in call order, so one assert checks the branch and the order
        // together.
        List<String> got = new ArrayList<>();
        SDWanObserver<BaseBean> o = new SDWanObserver<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean b) {
                got.add("success " + b.isSuccess());
            }

            @Override
            protected void onFailed(String message) {
                got.add(message);
            }
        };
        o.onNext(new Gson().fromJson("{code:0}", BaseBean.class));
        o.onNext(new Gson().fromJson("{code:1003,message:'登录已失效'}", BaseBean.class));
        // Status 500 and 404 each get their own text, but 503 falls to the same "网络连接异常" as the
        // refused connection after it.
        for (int status : new int[]{500, 404, 503}) {
            o.onError(new HttpException(Response.error(status, ResponseBody.create(null, ""))));
        }
        o.onError(new IOException("refused"));
        assertEquals(Arrays.asList("success true", "登录已失效", "请求未完成,请稍后重试", "服务器无法找到被请求的页面!",
                "网络连接异常", "网络连接异常"), got);
    }

    /** Records the SdwanState ids posted on the bus. */
    public static class Events {
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void on(SdwanState s) {
            ids.add(s.id);
        }
    }

    /** The API calls the stand-in logged from this line on, as "endpoint code". */
    private static List<String> apiCalls(long from) {
        try {
            // Skips the first from lines and keeps only /v1/sdwan/ requests. Each is rewritten to
            // "path code", so a line for sdwanList answered with {"code":1003,...} becomes
            // "sdwanList 1003". The path capture takes only letters and slashes, so a query string
            // ends it. Lines the pattern does not match are kept whole.
            return Files.readAllLines(server.logFile()).stream().skip(from).filter(l -> l.contains(" /v1/sdwan/"))
                .map(l -> l.replaceAll(".* /v1/sdwan/([a-zA-Z/]+).* -> \\d+ \\{\"code\":(\\d+).*", "$1 $2"))
                .collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void loadChainStopsOnFailureAndClearDataKeepsPhoneSettingsAndApps() throws Exception {
        CacheManager c = CacheManager.getInstance();
        c.init();
        // Saved so the test can show the phone code survives both clearData and a process restart.
        String phoneCode = CacheManager.getPhoneCode();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The current SD-WAN named 'old' lets the assert below see the load replace it with
        // "Branch B".
        c.setCurrentSdWan(new Gson().fromJson("{sdwan_id:'2001',sdwan_name:'old'}", SdWanBean.class));
        // The token is fetched before from is taken, so its telCode and loginByTel calls fall
        // before the offset and are not counted.
        String token = token("13800000002");
        long from = Files.readAllLines(server.logFile()).size();

        // The token "bad" is answered with code 1003. The list of four calls asserted below shows
        // no apps or groups call followed that failure.
        c.setToken("bad");
        c.loadSdWanList();
        waitFor("refused list", 5000, () -> apiCalls(from).size() == 1);
        c.setToken(token);
        c.loadSdWanList();
        // Event 153 comes at the end of a successful chain, after sdwanList, application/list and
        // groupList.
        waitFor("event 153", 5000, () -> events.ids.contains(153));
        assertEquals(Arrays.asList("sdwanList 1003", "sdwanList 0", "application/list 0", "groupList 0"), apiCalls(from));
        assertEquals("Branch B", c.getCurrentSdWan().getSdwan_name());
        assertEquals(2, c.getSdWanList().size());
        assertEquals("Branch B wiki", c.getAppList().get(0).getName());
        assertEquals("Branch B LAN", c.getCurrentGroup().getGroup_name());
        assertEquals("Mobile client 2", c.getClientInfo().getRemark());

        // These settings are set just before clearData to show which of them survive it.
        c.setPhone("13800000002");
        c.setAutoConnect(false);
        c.setConnStatus(true);
        c.setFirstIn(false);
        c.clearData();
        assertTrue(c.isFirstIn() && c.isFirstInFragment());
        assertFalse(c.isConnStatus());
        for (Object cleared : new Object[]{c.getToken(), c.getCurrentSdWan(), c.getSdWanList(), c.getGroupList(),
                c.getCurrentGroup(), c.getClientInfo()}) {
            assertNull(cleared);
        }
        // The app list is not cleared: its one entry remains.
        assertEquals(1, c.getAppList().size());
        // what the next process reads
        resetProcess();
        c = CacheManager.getInstance();
        c.init();
        assertNull(c.getToken());
        assertNull(c.getCurrentSdWan());
        assertEquals("13800000002", c.getPhone());
        assertFalse(c.isAutoConnect());
        assertEquals(phoneCode, CacheManager.getPhoneCode());
    }

    /** A token for the phone, by its SMS code, as the login form gets one. */
    private static String token(String phone) throws Exception {
        post("telCode", "tel=" + phone);
        String answer = post("loginByTel", "tel=" + phone + "&code=" + smsCode(phone) + "&client_type=android");
        // Pulls the word-character sdwan_token out of the JSON answer; if it is missing, the whole
        // answer comes back unchanged.
        return answer.replaceAll(".*\"sdwan_token\":\"(\\w+)\".*", "$1");
    }

    private static String post(String endpoint, String form) throws Exception {
        // setDoOutput makes this a POST of the form text. getInputStream throws on an error
        // status, which fails the calling test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/v1/sdwan/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes());
        return new String(c.getInputStream().readAllBytes());
    }
}
