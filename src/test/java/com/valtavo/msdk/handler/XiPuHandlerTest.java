/*
 * Sends messages to XiPuHandler on the main looper and records each callback call as its method
 * name plus arguments, through a dynamic proxy of XiPuHandlerCallback. The expected list shows
 * that config and policy checks report whether ParamUtil's models are non-null when the message is
 * handled, not when it is sent. Upgrade codes reach onCheckUpdate with a status string and the
 * message obj, while code 4012 adds no entry. The static mXiPuHandlerCallback and both models are
 * put back at the end.
 */
package com.valtavo.msdk.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valtavo.msdk.callback.XiPuHandlerCallback;
import com.valtavo.msdk.model.ConfigModel;
import com.valtavo.msdk.model.PolicyModel;
import com.valtavo.msdk.util.ParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiPuHandlerTest {

    @Test
    public void codesReachCallbackWithStateAtHandling() {
        final List<String> calls = new ArrayList<>();
        XiPuHandlerCallback old = XiPuHandler.mXiPuHandlerCallback;
        // The proxy turns every callback call into a string such as "onCheckConfig[false]", so
        // order and arguments can be compared in one list.
        XiPuHandler h = new XiPuHandler((XiPuHandlerCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{XiPuHandlerCallback.class}, (p, m, a) -> {
                    calls.add(m.getName() + Arrays.toString(a));
                    return null;
                }));
        ParamUtil.setConfigModel(null);
        ParamUtil.setPolicyModel(null);
        h.sendEmptyMessage(XiPuHandler.CHECK_CONFIG_DATA);
        h.sendEmptyMessage(XiPuHandler.PRIVATE_POLICY);
        // Handles the first pair while both models are still null, giving the two false entries.
        shadowOf(Looper.getMainLooper()).idle();
        h.sendEmptyMessage(XiPuHandler.CHECK_CONFIG_DATA);
        h.sendEmptyMessage(XiPuHandler.PRIVATE_POLICY);
        // set after sending: the state when handled counts
        ParamUtil.setConfigModel(new ConfigModel());
        ParamUtil.setPolicyModel(new PolicyModel());
        h.obtainMessage(XiPuHandler.UPGRADE_SUCCESS, "s").sendToTarget();
        h.obtainMessage(XiPuHandler.UPGRADE_FAILURE, "f").sendToTarget();
        // obj 3 is passed through unchanged and appears as "3" in the onCheckUpdate arguments.
        h.obtainMessage(XiPuHandler.UPGRADE_NORMAL, 3).sendToTarget();
        h.sendEmptyMessage(4012);
        shadowOf(Looper.getMainLooper()).idle();
        // A handler built with a null callback handles SDK_INIT_CODE without adding to the
        // recorded calls.
        new XiPuHandler(null).sendEmptyMessage(XiPuHandler.SDK_INIT_CODE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onCheckConfig[false]", "onCheckPolicy[false]", "onCheckConfig[true]",
                "onCheckPolicy[true]", "onCheckUpdate[check_update_success, s]",
                "onCheckUpdate[check_update_failure, f]", "onCheckUpdate[check_update_normal, 3]"), calls);
        ParamUtil.setConfigModel(null);
        ParamUtil.setPolicyModel(null);
        XiPuHandler.mXiPuHandlerCallback = old;
    }
}
