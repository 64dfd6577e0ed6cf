package com.google.android.gms.tagmanager;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stand-in for the tag manager. No server is reached: a container is the default one shipped as a
 * raw JSON resource, whose top-level string values are the container's values.
 */
public final class TagManager {
    private static final int STATUS_FAILED = 13;

    private final Context context;

    private TagManager(Context context) {
        this.context = context;
    }

    public static TagManager getInstance(Context context) {
        return new TagManager(context.getApplicationContext());
    }

    /**
     * Loads the default container; where its JSON can't be read the status is failed and the
     * container empty.
     */
    public PendingResult loadContainerPreferNonDefault(String containerId, int defaultContainerResId) {
        ContainerHolder holder;
        try {
            holder = new ContainerHolder(new Status(0), new Container(new JSONObject(readRaw(defaultContainerResId))));
        } catch (Exception e) {
            holder = new ContainerHolder(new Status(STATUS_FAILED), new Container(new JSONObject()));
        }
        return new PendingResult(holder);
    }

    private String readRaw(int resId) throws Exception {
        InputStream in = context.getResources().openRawResource(resId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
