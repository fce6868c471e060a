/*
 * Deprecated tree node built on Settings that adds and removes children and exposes its parent, an
 * entry and bulk attribute setting.
 */
package app.ui;

import java.util.Map;

@Deprecated
public interface Node extends Settings {
    void addChild(Node node);

    void removeChild(Node node);

    @Override
    void put(String key, Object value);

    NodeEntry getEntry();

    Node getParent();

    void setAttributes(Map<String, Object> attributes);
}
