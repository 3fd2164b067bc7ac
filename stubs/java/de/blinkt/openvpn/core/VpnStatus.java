// Stand-in for ics-openvpn's VpnStatus: passes engine states and byte counts to the listeners.
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    // No lock is held while listeners run: they may call back into the engine, which reports under
    // its own lock.
    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();
    private static String lastState = "NOPROCESS";
    private static volatile String lastMessage = "no process running";
    private static int lastResId;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    private static long lastIn, lastOut;

    /** A new listener gets the current state at once. */
    public static void addStateListener(StateListener sl) {
        if (stateListeners.addIfAbsent(sl)) {
            sl.updateState(lastState, lastMessage, lastResId, lastLevel);
        }
    }

    public static void removeStateListener(StateListener sl) {
        stateListeners.remove(sl);
    }

    public static void addByteCountListener(ByteCountListener bcl) {
        byteCountListeners.addIfAbsent(bcl);
    }

    public static void removeByteCountListener(ByteCountListener bcl) {
        byteCountListeners.remove(bcl);
    }

    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        // A new connection's byte totals count from zero.
        if (level == ConnectionStatus.LEVEL_CONNECTED && lastLevel != level) lastIn = lastOut = 0;
        lastState = state;
        lastMessage = msg;
        lastResId = resId;
        lastLevel = level;
        for (StateListener sl : stateListeners) sl.updateState(state, msg, resId, level);
    }

    /** Totals since the connection came up; the listeners also get the growth since the last call. */
    public static void updateByteCount(long in, long out) {
        long diffIn = in - lastIn, diffOut = out - lastOut;
        lastIn = in;
        lastOut = out;
        for (ByteCountListener bcl : byteCountListeners) bcl.updateByteCount(in, out, diffIn, diffOut);
    }

    /** The last state's message in lower case, e.g. "getting_the_server". */
    public static String getLastCleanLogMessage(Context c) {
        return lastMessage == null ? "" : lastMessage.toLowerCase(Locale.ROOT);
    }
}
