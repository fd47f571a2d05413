/*
 * Stand-in for the Unity engine's player view (the engine is not part of this build). It holds
 * the game's place on screen, and UnitySendMessage prints each message the Java side sends to
 * the game, one line each, and keeps them for tests.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    private static final List<String> sMessages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Unlike Unity, which calls the method on the named GameObject, this only prints the line and
     * keeps it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + "(" + message + ")";
        System.out.println("[UnitySendMessage] " + line);
        synchronized (sMessages) {
            sMessages.add(line);
        }
    }

    /** The messages sent so far, as "object.method(message)". */
    public static List<String> messages() {
        synchronized (sMessages) {
            return new ArrayList<>(sMessages);
        }
    }

    public static void clearMessages() {
        synchronized (sMessages) {
            sMessages.clear();
        }
    }

    public void quit() {
        removeAllViews();
    }
}
