// Stand-in for Flurry Analytics (not served): nothing leaves the device; events, the user id and
// user properties are kept in memory (and written to the app log) once built with a key.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static volatile String apiKey;
    private static volatile String userId;
    private static final List<Map.Entry<String, Map<String, String>>> EVENTS =
            Collections.synchronizedList(new ArrayList<>());

    private FlurryAgent() {
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static FlurryEventRecordStatus logEvent(String eventId) {
        return logEvent(eventId, Collections.<String, String>emptyMap());
    }

    public static FlurryEventRecordStatus logEvent(String eventId, Map<String, String> parameters) {
        if (apiKey == null) {
            return FlurryEventRecordStatus.kFlurryEventFailed;
        }
        if (eventId == null || eventId.isEmpty()) {
            return FlurryEventRecordStatus.kFlurryEventFailed;
        }
        Map<String, String> copy = parameters == null ? new LinkedHashMap<>() : new LinkedHashMap<>(parameters);
        EVENTS.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventId, copy));
        Log.d(TAG, "event " + eventId + " " + copy);
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    /** Events recorded so far, oldest first. */
    public static List<Map.Entry<String, Map<String, String>>> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public enum FlurryEventRecordStatus {
        kFlurryEventFailed,
        kFlurryEventRecorded
    }

    public static final class Builder {
        public void build(Context context, String key) {
            if (context == null || key == null || key.isEmpty()) {
                throw new IllegalArgumentException("context and api key are required");
            }
            apiKey = key;
        }
    }

    public static final class UserProperties {
        private static final Map<String, String> VALUES = new HashMap<>();

        private UserProperties() {
        }

        public static void add(String key, String value) {
            synchronized (VALUES) {
                VALUES.put(key, value);
            }
        }

        public static void remove(String key) {
            synchronized (VALUES) {
                VALUES.remove(key);
            }
        }

        public static Map<String, String> get() {
            synchronized (VALUES) {
                return new HashMap<>(VALUES);
            }
        }
    }
}
