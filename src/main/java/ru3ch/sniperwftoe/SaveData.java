/*
 * Keeps three boolean flags in an encrypted preference store under the keys ATC, PTC and CCA,
 * saved as "1" or "0". init opens the store once and reads all three flags. After that, the load
 * methods return cached values and the setters write only when a value changes. Store errors are
 * swallowed, so reads fall back to defaults.
 */
package ru3ch.sniperwftoe;

import android.content.Context;

import ru3ch.common.EncryptedPreferences;

public class SaveData {
    private static boolean initialized = false;
    private static EncryptedPreferences store;

    private static boolean atcFlag;
    private static boolean ptcFlag;
    private static boolean ccaFlag;

    private static String readString(String key, String def) {
        try {
            String value = store.get(key);
            // A missing key is written with the default, so later reads find it.
            if (value == null) {
                writeString(key, def);
            } else {
                def = value;
            }
        } catch (Exception e) { }
        return def;
    }

    public static void setAtcFlag(boolean flag) {
        if (atcFlag != flag) {
            atcFlag = flag;
            writeString("ATC", (atcFlag ? "1" : "0"));
        }
    }

    public static boolean isNotInitialized() {
        return store == null;
    }

    public static boolean init(Context context) {
        if (!initialized) {
            try {
                store = new EncryptedPreferences(context, "SniperWFTOESave", "<save-password>", true);
                loadAtcFlag();
                loadPtcFlag();
                loadCcaFlag();
            } catch (Exception e) { }
            // Set after the loads, because each load method reads the store only while initialized
            // is false.
            initialized = true;
        }
        // Returns true whether or not the store could be opened.
        return true;
    }

    public static void reset() {
        // Cached flag values survive; the next init reads them again from a new store.
        initialized = false;
        store = null;
    }

    private static void writeString(String key, String value) {
        try {
            store.put(key, value);
        } catch (Exception e) { }
    }

    public static void setPtcFlag(boolean flag) {
        if (ptcFlag != flag) {
            ptcFlag = flag;
            writeString("PTC", (ptcFlag ? "1" : "0"));
        }
    }

    public static void setCcaFlag(boolean flag) {
        if (ccaFlag != flag) {
            ccaFlag = flag;
            writeString("CCA", (ccaFlag ? "1" : "0"));
        }
    }

    public static boolean loadAtcFlag() {
        if (!initialized) {
            atcFlag = readString("ATC", "0").equals("1");
        }
        return atcFlag;
    }

    public static boolean loadPtcFlag() {
        if (!initialized) {
            ptcFlag = readString("PTC", "0").equals("1");
        }
        return ptcFlag;
    }

    public static boolean loadCcaFlag() {
        if (!initialized) {
            ccaFlag = readString("CCA", "0").equals("1");
        }
        return ccaFlag;
    }
}
