// Stand-in for the TRTC demo's com.tencent.liteav.trtc.debug.GenerateTestUserSig (test signature helper, not a published artifact).
package com.tencent.liteav.trtc.debug;

/**
 * A test signature is made from an application's secret key, and no key is configured in this build,
 * so no signature can be made: the answer is an empty string.
 */
public class GenerateTestUserSig {

    public static String genTestUserSig(String userId) {
        return "";
    }
}
