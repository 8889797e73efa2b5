/*
 * Stand-in for the native engine (libClawApp, libClawNativeApp, libstlport_shared), which is not
 * here. Robolectric instruments the project's packages, so each native method is a no-op; the
 * Shadow* classes beside this one give them bodies that log every call that reaches the engine,
 * with its arguments, under one tag, and answer plain values where one is returned.
 */
package host;

import android.util.Log;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public final class Engine {
    public static final String TAG = "Engine";

    private Engine() {}

    /** Logs one call as name(arg, arg); objects other than strings, numbers and booleans by type. */
    public static void call(String name, Object... args) {
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i > 0) line.append(", ");
            boolean plain = arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean;
            line.append(plain ? String.valueOf(arg) : arg.getClass().getSimpleName());
        }
        Log.i(TAG, line.append(')').toString());
    }

    /** Every call logged so far in this run, in order. */
    public static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) calls.add(item.msg);
        return calls;
    }
}
