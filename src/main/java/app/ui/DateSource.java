package app.ui;

import java.io.File;
import java.net.URISyntaxException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

/**
 * The text and the build date that the title bar shows.
 */
public final class DateSource {
    public static final DateSource instance = new DateSource();

    public String prefix() {
        return StringConstants.longText;
    }

    /**
     * The last-modified time of the jar or classes folder this class was loaded from.
     */
    public LocalDateTime date() {
        try {
            final File build = new File(DateSource.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(build.lastModified()), ZoneId.systemDefault());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
