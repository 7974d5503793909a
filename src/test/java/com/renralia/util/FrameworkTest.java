/*
 * Exercises the app's helper layer under Robolectric, one area per test. It covers VLStringUtil's
 * name and string helpers, VLSecurityUtil's pass and decode, lookups in the definition enums and
 * VLJSONObject, and VLErrorCode messages under both debuggable settings. It also runs
 * VLHttpConnect.getJSONObject against a local GameServer. The expectations pin down edge cases
 * such as null input, missing keys and a stopped server.
 */
package com.renralia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renralia.AppTestSupport;
import com.renralia.dao.VLHttpConnect;
import com.renralia.define.IVLCgi;
import com.renralia.define.VLBanner;
import com.renralia.define.VLCgiParam;
import com.renralia.define.VLErrorCode;
import com.renralia.define.VLMessage;
import com.renralia.define.VLView;
import com.renralia.dto.VLJSONObject;
import com.renralia.preference.VLUserPref;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** The framework calls the app's other code and Unity make. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void fileNameHelpersCutAndSuffixNames() {
        // getFileName keeps what follows the last slash.
        assertEquals("ev_001.png", VLStringUtil.getFileName("http://127.0.0.1/still/ev_001.png"));
        // cutExtention drops the extension; the on and cs helpers put _on or _cs before it, or at
        // the end when there is none; null gives null.
        assertEquals("img/a", VLStringUtil.cutExtention("img/a.png"));
        assertNull(VLStringUtil.cutExtention(null));
        assertEquals("img/a_on.png", VLStringUtil.getOnImageFileName("img/a.png"));
        assertEquals("img/a_cs.png", VLStringUtil.getCsImageFileName("img/a.png"));
        assertEquals("img/a_on", VLStringUtil.getOnImageFileName("img/a"));
        assertNull(VLStringUtil.getCsImageFileName(null));
    }

    @Test
    public void stringRulesJoinConvertAndLowerCase() {
        // Null and empty parts are skipped and the rest joined with underscores, so (null, "a",
        // "", 1) gives a_1; concatenate writes null as the text null.
        assertEquals("a_1", VLStringUtil.concatenateUnderScore(null, "a", "", 1));
        assertEquals("a1null", VLStringUtil.concatenate("a", 1, null));
        // Parameters follow a ? as name=value pairs joined by &, in map order, which the
        // LinkedHashMap in params fixes; a null map leaves the URL unchanged.
        assertEquals("http://h/c?result=1&dlap_uid=u", VLStringUtil.concatenateCgiParam("http://h/c", params()));
        assertEquals("http://h/c", VLStringUtil.concatenateCgiParam("http://h/c", null));
        // Only the form convertBooleanToString(true) gives reads as true; false's form, "false"
        // and null all read false.
        assertTrue(VLStringUtil.convertStringToBoolean(VLStringUtil.convertBooleanToString(true)));
        assertFalse(VLStringUtil.convertStringToBoolean(VLStringUtil.convertBooleanToString(false)));
        assertFalse(VLStringUtil.convertStringToBoolean("false"));
        assertFalse(VLStringUtil.convertStringToBoolean(null));
        assertNull(VLStringUtil.toLowerCase(null));
        assertEquals("next_gstory_type_id", VLCgiParam.NEXT_GSTORY_TYPE_ID.getParam());
    }

    private static Map<VLCgiParam, Object> params() {
        Map<VLCgiParam, Object> map = new LinkedHashMap<VLCgiParam, Object>();
        map.put(VLCgiParam.RESULT, 1);
        map.put(VLCgiParam.DLAP_UID, "u");
        return map;
    }

    @Test
    public void securityUtilDecodesWhatItPasses() {
        // The samples cover the empty string, one to three characters, JSON and non-ASCII text.
        // Each passed form must start with a digit, then 0, 1 or 2, continue only with letters,
        // digits, dots and slashes, and decode back to its input.
        for (String text : new String[] { "", "a", "ab", "abc", "{\"dlap_uid\":\"u123\"}", "恋の物語、第2章" }) {
            String passed = VLSecurityUtil.pass(text);
            assertTrue(passed.matches("[0-9][0-2][A-Za-z0-9./]*"));
            assertEquals(text, VLSecurityUtil.decode(passed));
        }
    }

    @Test
    public void definitionsLookUpTheirValues() throws Exception {
        // Names match case-sensitively.
        assertEquals(VLView.START, VLView.getActivityByName("start"));
        assertNull(VLView.getActivityByName("START"));
        assertEquals("[2,3,4]", VLBanner.getHomeBannerArray().toString());
        assertFalse(VLBanner.MOVIE.getId() == VLBanner.NEW.getId());
        // A missing key gives null, a non-numeric value gives 0 from getInt, and toString keeps
        // insertion order.
        assertNull(VLJSONObject.create("{\"a\":1}").getString("b"));
        assertEquals(0, VLJSONObject.create("{\"a\":\"x\"}").getInt("a"));
        assertEquals("{\"a\":\"x\",\"b\":\"y\"}", VLJSONObject.create().put("a", "x").put("b", "y").toString());

        // Message lookup follows the debuggable flag, so the flag is set before each check: off,
        // W3002 has no message; on, it gives DEBUG_CHECK_MSG.
        AppTestSupport.setDebuggable(false);
        assertNull(VLErrorCode.W3002.getMessage());
        assertEquals("通信エラーが発生しました", VLErrorCode.E3000.getMessage().getString());
        AppTestSupport.setDebuggable(true);
        assertEquals(VLMessage.DEBUG_CHECK_MSG, VLErrorCode.W3002.getMessage());
    }

    @Test
    public void jsonExchangeSendsTheEncodedParametersAndReadsTheAnswer() throws Exception {
        // A local GameServer serving the working directory answers the exchange at its /api path.
        GameServer server = new GameServer(new File("."));
        server.start();
        VLUserPref.setDlapUid("u123");
        final String url = server.url("/api");
        IVLCgi cgi = new IVLCgi() {
            public String getUrl() {
                return url;
            }

            public String getUrlWithParam() {
                return url;
            }

            public int getTimeout() {
                return 5000;
            }

            public Map<VLCgiParam, Object> getParamMap() {
                Map<VLCgiParam, Object> map = new LinkedHashMap<VLCgiParam, Object>();
                map.put(VLCgiParam.SEASON_ID, 3);
                map.put(VLCgiParam.FIRST_NAME, "山田");
                return map;
            }
        };

        VLJSONObject answer = VLHttpConnect.getJSONObject(cgi);
        // The answer gives season_id back as 3 and first_name in its UTF-8 URL-encoded form.
        assertEquals(3, answer.getInt(VLCgiParam.SEASON_ID));
        assertEquals(URLEncoder.encode("山田", "utf-8"), answer.getString(VLCgiParam.FIRST_NAME));

        server.stop();
        // Once the server has stopped, the failed exchange yields null rather than an exception.
        assertNull(VLHttpConnect.getJSONObject(cgi));
    }
}
