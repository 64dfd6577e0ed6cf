package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the tag manager's container holder: getStatus() the load status, getContainer() the
 * container, setContainerAvailableListener keeps the listener told when a newer container is
 * available. The stand-in loads only the default container, so no newer one ever comes.
 */
public final class ContainerHolder implements Result {
    private final Status status;
    private final Container container;
    private ContainerAvailableListener listener;

    ContainerHolder(Status status, Container container) {
        this.status = status;
        this.container = container;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainerAvailableListener(ContainerAvailableListener listener) {
        this.listener = listener;
    }

    /**
     * Stand-in for the tag manager's container-available listener.
     */
    public interface ContainerAvailableListener {
        void onContainerAvailable(ContainerHolder containerHolder, String containerVersion);
    }
}
