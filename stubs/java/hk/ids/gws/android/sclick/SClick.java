// Stand-in for SClick (hk.ids.gws.android.sclick): a per-key click interval gate.
package hk.ids.gws.android.sclick;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SClick {
    private static final Map<String, Long> last = new HashMap<>();

    public static boolean check(String key, long ms) {
        long now = SystemClock.elapsedRealtime();
        Long prev = last.get(key);
        if (prev != null && now - prev < ms) return false;
        last.put(key, now);
        return true;
    }
}
