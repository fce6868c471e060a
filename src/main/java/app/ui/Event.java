package app.ui;

import lombok.Value;

/**
 * A named event and its source, read by {@link MessageFormatter}.
 */
@Value
public class Event {
    String name;
    EventSource source;
}
