/*
 * Loads each named classpath image once with ImageIO and keeps it in a concurrent map, so later
 * calls with the same name return the same Image.
 */
package app.ui;

import java.awt.Image;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Reads images from the classpath resources once and keeps them.
 */
public final class ImageLoader {
    private static final Map<String, Image> images = new ConcurrentHashMap<>();

    private ImageLoader() {
    }

    public static Image load(String name) {
        return images.computeIfAbsent(name, key -> {
            try {
                // A missing resource throws NullPointerException carrying the name, and a read
                // error is rethrown unchecked.
                return ImageIO.read(Objects.requireNonNull(ImageLoader.class.getClassLoader().getResource(key), key));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
