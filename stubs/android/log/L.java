// Stand-in for android.log.L, the logging helper shipped with the XYLink conference SDK (vendor AAR, not served): writes to android.util.Log.
package android.log;

import android.util.Log;

public class L {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
