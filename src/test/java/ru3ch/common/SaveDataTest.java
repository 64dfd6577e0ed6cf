/*
 * Checks EncryptedPreferences and SaveData against the SharedPreferences files they write, reading
 * those files raw to see what is actually stored.
 */
package ru3ch.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru3ch.sniperwftoe.SaveData;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void encryptedPreferencesHideKeysAndValues() {
        EncryptedPreferences prefs = new EncryptedPreferences(context, "test", "secret", true);
        SharedPreferences raw = context.getSharedPreferences("test", 0);
        prefs.put("ATC", "flag-value");
        assertEquals("flag-value", prefs.get("ATC"));
        // Exactly one entry is written, stored under neither the plain key nor the plain value.
        assertEquals(1, raw.getAll().size());
        assertFalse(raw.contains("ATC"));
        assertFalse(raw.getAll().values().iterator().next().toString().contains("flag-value"));

        // Putting null removes the entry rather than storing anything.
        prefs.put("ATC", null);
        assertNull(prefs.get("ATC"));
        assertTrue(raw.getAll().isEmpty());

        new EncryptedPreferences(context, "test", "secret", false).put("PTC", "1");
        EncryptedPreferences otherSecret = new EncryptedPreferences(context, "test", "another secret", false);
        // A different secret on the same file cannot read the entry and throws CryptoException.
        assertThrows(CryptoException.class, () -> otherSecret.get("PTC"));
    }

    @Test
    public void saveDataWritesDefaultsAndOnlyChangedFlags() {
        SaveData.reset();
        SaveData.init(context);
        SharedPreferences raw = context.getSharedPreferences("SniperWFTOESave", 0);
        // Init writes three default entries, and the ATC flag starts false.
        assertEquals(3, raw.getAll().size());
        assertFalse(SaveData.loadAtcFlag());

        raw.edit().clear().commit();
        SaveData.setAtcFlag(false);
        // Setting the flag to its current value writes nothing; only a change adds an entry.
        assertTrue(raw.getAll().isEmpty());
        SaveData.setAtcFlag(true);
        assertEquals(1, raw.getAll().size());

        SaveData.reset();
        SaveData.init(context);
        // After reset and init, the stored true is read back; the flag is then set false and reset
        // so it does not carry over to other tests.
        assertTrue(SaveData.loadAtcFlag());
        SaveData.setAtcFlag(false);
        SaveData.reset();
    }
}
