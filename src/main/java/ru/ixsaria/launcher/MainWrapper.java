package ru.ixsaria.launcher;

import app.ui.Launcher;

public final class MainWrapper {

    /**
     * Proxies the launch sequence
     *
     * @param args Command line
     */
    public static void main(String[] args) {
        // Passes the command line on unchanged.
        Launcher.main(args);
    }
}
