/*
 * Robolectric test of the request shape the API client sends to the shared stub server. It caches
 * an SSO token and calls getAppControlInfo with three text parts. It then checks the reply code,
 * the names, order and values of the parts the server received for that path, and a daily check
 * header. The expected list shows that the client puts app_sso_token and appCode ahead of the
 * caller's parts.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.EncryptUtils;
import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.AppControlInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.util.AppUtils;
import cache.UserCache;
import okhttp3.RequestBody;
import stubserver.StubServer;
import testutil.Backend;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void requestIsMultipartPostWithAuthPartsFirstAndCheckHeader() {
        StubServer server = Backend.get();
        UserCache.setSsoToken("sso-1");
        HashMap<String, RequestBody> map = new HashMap<>();
        for (String name : Arrays.asList("appVersionCode", "channelAbbreviation", "extra")) {
            map.put(name, RequestBody.create(name + "-value", AppUtils.getTextMediaType()));
        }

        ApiResult<AppControlInfo> result = ApiClient.getApiService().getAppControlInfo(map).blockingFirst();

        assertEquals("200", result.getCode());
        String path = "/app/resources/getAppControlInfo";
        // The caller's parts are expected in the map's own iteration order, so the test holds
        // whatever order the HashMap uses.
        List<String> expected = new ArrayList<>(Arrays.asList("app_sso_token", "appCode"));
        expected.addAll(map.keySet());
        assertEquals(expected, new ArrayList<>(server.lastParts(path).keySet()));
        assertEquals("sso-1", server.lastParts(path).get("app_sso_token"));
        assertEquals("extra-value", server.lastParts(path).get("extra"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The header must equal the MD5 hex of the salt string followed by today's yyyy-MM-dd
        // date, so its value changes every day.
        assertEquals(EncryptUtils.encryptMD5ToString("YOUR_SALT" + day), server.lastHeader(path, "app_check_token"));
    }
}
