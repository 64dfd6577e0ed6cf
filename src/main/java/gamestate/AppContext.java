/*
 * Holds one static Android Context for code that has no context of its own, and resolves string
 * and string-array resources through it. setContext must run before any lookup.
 */
package gamestate;

import android.content.Context;

import java.util.Random;

public class AppContext {
    private static Context context;

    public static String getString2(int res) {
        return context.getResources().getString(res);
    }

    public static void setContext (Context ctx) {
        context = ctx;
    }

    public static boolean hasContext() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }

    public static String[] getStringArray2(int res) {
        return context.getResources().getStringArray(res);
    }

    public static long nanoTime() {
        return System.nanoTime();
    }

    public static String getRandomString(int res) {
        String[] strings = getStringArray2(res);
        // Picks one entry uniformly and trims it; an empty array makes nextInt(0) throw
        // IllegalArgumentException.
        return strings[new Random().nextInt(strings.length)].trim();
    }

    public static void clearContext() {
        context = null;
    }
}
