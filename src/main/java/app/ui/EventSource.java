/*
 * Lombok's @Value makes this an immutable holder of one EventKind with generated accessors.
 */
package app.ui;

import lombok.Value;

@Value
public class EventSource {
    EventKind kind;
}
