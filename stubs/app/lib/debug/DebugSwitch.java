// Stand-in for the maker's debug switch: keeps the flag it is given.
package app.lib.debug;

public class DebugSwitch {

    public static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
