/*
 * Checks that Credentials and SettingsMap survive a trip through their ConfigNode form, written as
 * indented JSON text and parsed back. It also checks that credentials expire after a day and that
 * a null node is refused with NullPointerException.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class CredentialsAndSettingsTest {
    private static ConfigNode roundTrip(ConfigNode node) {
        // Json.parse returns a ConfigNode for an object, hence the cast.
        return (ConfigNode) Json.parse(new StringReader(Json.toJson(node, 0)));
    }

    @Test
    void credentialsSurviveTheirSettings() {
        // The time exceeds the int range, so the round trip must keep it as a long.
        final Credentials credentials = new Credentials("someone", "secret", "example.test", 1234567890123L);
        assertEquals(credentials, new Credentials(roundTrip(credentials.toSettings())));
        final String text = credentials.toString();
        for (String value : List.of("someone", "secret", "example.test", "1234567890123")) {
            assertTrue(text.contains(value), value);
        }
    }

    @Test
    void credentialsExpireAfterADay() {
        final long now = System.currentTimeMillis();
        // 23 and 25 hours sit on either side of a day, so the moments between setup and the check
        // cannot flip either result.
        assertFalse(new Credentials("u", "p", "h", now - TimeUnit.HOURS.toMillis(23)).isExpired());
        assertTrue(new Credentials("u", "p", "h", now - TimeUnit.HOURS.toMillis(25)).isExpired());
    }

    @Test
    void settingsMapSurvivesItsBundle() {
        final SettingsMap settings = new SettingsMap();
        settings.getKeys().add("mods");
        settings.getKeys().add("config");
        settings.getValuesByKey().put("a.jar", new Setting("a.jar", "file", "0a1b"));
        // Uses 42L rather than 42 because parsed whole numbers come back as Long, and equals
        // compares them by type.
        settings.getValuesByKey().put("b.cfg", new Setting("b.cfg", "file", 42L));
        assertEquals(settings, new SettingsMap(roundTrip(settings.toBundle())));
    }

    @Test
    void nullSettingsAreRefused() {
        assertThrows(NullPointerException.class, () -> new Credentials(null));
        assertThrows(NullPointerException.class, () -> new SettingsMap(null));
    }
}
