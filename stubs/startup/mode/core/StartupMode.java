// Stand-in for the startup-mode library: keeps the mode that was set.
package startup.mode.core;

public class StartupMode {
    private static int mode;
    public static void setMode(int newMode) { mode = newMode; }
    public static boolean isEnabled() { return mode != 0; }
}
