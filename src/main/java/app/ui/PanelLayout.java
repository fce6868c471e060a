/*
 * Stacks every child over the full area of its parent and reports the parent's current size as its
 * preferred and minimum size, so packing keeps the parent at the size it has.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Gives every child the whole bounds of its parent, so the panels lie over the background.
 */
public final class PanelLayout implements LayoutManager {
    /**
     * Nothing needs recording, because layoutContainer reads the children each time it runs.
     */
    @Override
    public void addLayoutComponent(String name, Component component) {
    }

    @Override
    public void removeLayoutComponent(Component component) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return parent.getSize();
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return parent.getSize();
    }

    @Override
    public void layoutContainer(Container parent) {
        for (final Component component : parent.getComponents()) {
            component.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        }
    }
}
