/*
 * Keeps the latest IDEvent for each id and event class, and forwards events to the default
 * EventBus. post(Event) sends a sticky event. post(IDEvent) first caches the event under its id,
 * which may be a number or text, and under its runtime class, then posts it non-sticky so
 * getLastEvent can return it later. The lazily created singleton owns both caches. clear() empties
 * them along with EventBus caches and sticky events.
 */
package com.fenteren.libcore.events;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class EventHelper {

    private static EventHelper instance;

    /**
     * Cache keyed by integer id; each value maps an event class to the last event of that class
     * posted under the id.
     */
    private final SparseArray<ConcurrentHashMap<Class<? extends IDEvent>, IDEvent>> mLastNumberIdData;
    private final HashMap<String, ConcurrentHashMap<Class<? extends IDEvent>, IDEvent>> mLastTextIdData;
    private EventHelper() {
        mLastNumberIdData = new SparseArray<>();
        mLastTextIdData = new HashMap<>();
    }


    public static EventHelper getInstance() {
        if (instance == null) {
            synchronized (EventHelper.class) {
                if (instance == null) {
                    instance = new EventHelper();
                }
            }
        }
        return instance;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public void clear() {
        EventBus.clearCaches();
        EventBus.getDefault().removeAllStickyEvents();
        mLastNumberIdData.clear();
        mLastTextIdData.clear();
    }


    public static void post(Event event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void post(IDEvent event) {
        // Assigning to Integer makes the call below pick getIdMap(Object), which sends a non-null
        // Integer to the numeric cache; a null id fails the instanceof test and lands in the text
        // cache under a null key.
        Integer id = event.getId();
        // A later event of the same class and id replaces the earlier one.
        getInstance().getIdMap(id).put(event.getClass(), event);

        EventBus.getDefault().post(event);
    }

    /**
     * Lookup uses the exact class the event was stored under, so a subclass posted under this id
     * is not found by its parent class; asking for an unknown id also creates an empty map for it.
     */
    public <T extends IDEvent>  T getLastEvent(int id, Class<T> clazz) {
        IDEvent idEvent = getIdMap(id).get(clazz);
        return idEvent == null ? null : (T) idEvent;
    }

    public <T extends IDEvent> T getLastEvent(String id, Class<T> clazz) {
        IDEvent idEvent = getIdMap(id).get(clazz);
        return idEvent == null ? null : (T) idEvent;
    }

    private ConcurrentHashMap<Class<? extends IDEvent>, IDEvent> getIdMap(Object id) {
        if (id instanceof Integer) {
            return getIdMap(((Integer) id).intValue());
        } else {
            return getIdMap((String) id);
        }
    }

    /**
     * Synchronized so that two threads asking for the same new id share one map; returns the
     * existing map or creates and stores a new one.
     */
    private synchronized ConcurrentHashMap<Class<? extends IDEvent>, IDEvent> getIdMap(int id) {
        ConcurrentHashMap<Class<? extends IDEvent>, IDEvent> map = mLastNumberIdData.get(id);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            mLastNumberIdData.put(id, map);
        }

        return map;
    }

    private synchronized ConcurrentHashMap<Class<? extends IDEvent>, IDEvent> getIdMap(String id) {
        ConcurrentHashMap<Class<? extends IDEvent>, IDEvent> map = mLastTextIdData.get(id);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            mLastTextIdData.put(id, map);
        }

        return map;
    }



    /**
     * Returns the live cache, not a copy, so changes made by the caller affect getLastEvent.
     */
    public SparseArray<ConcurrentHashMap<Class<? extends IDEvent>, IDEvent>> getLastNumberIdData() {
        return mLastNumberIdData;
    }

    public HashMap<String, ConcurrentHashMap<Class<? extends IDEvent>, IDEvent>> getLastTextIdData() {
        return mLastTextIdData;
    }

}
