/*
 * Callback contract that receives a watch context, the affected path and the event kind.
 */
package app.ui;

import java.nio.file.Path;
import java.nio.file.WatchEvent;

public interface FileChangeListener {
    void onChange(FileWatchContext context, Path target, WatchEvent.Kind<?> kind);
}
