package ru3ch.common;

/**
 * Holds the last container set; getContainer returns null before setContainer is called.
 */
public class GtmContainerHolder {
    private static com.google.android.gms.c.g container;

    public static com.google.android.gms.c.g getContainer() {
        return container;
    }

    public static void setContainer(com.google.android.gms.c.g newContainer) {
        container = newContainer;
    }
}
