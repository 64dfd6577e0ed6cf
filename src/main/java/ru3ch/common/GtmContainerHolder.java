/*
 * Static slot holding the latest Tag Manager ContainerHolder for the process; getContainer returns
 * null until setContainer runs.
 */
package ru3ch.common;

import com.google.android.gms.tagmanager.ContainerHolder;

public class GtmContainerHolder {
    private static ContainerHolder container;

    public static ContainerHolder getContainer() {
        return container;
    }

    public static void setContainer(ContainerHolder newContainer) {
        container = newContainer;
    }
}
