/*
 * Keeps one process-wide buffer of MaxEvent objects and hands out a recent subset of it. addEvent
 * appends to a single EventBuffer created with capacity MAX_EVENTS. getRecentEvents first gathers
 * events stamped within the last 30 seconds. If fewer than ten qualify, it instead returns copies
 * of the last ten or fewer buffered events. getInstance creates the one instance lazily under a
 * lock.
 */
package app.sdk.cache.data.model;

import java.util.Iterator;

import app.common.util.log.Logger;
import sdk.internal.analytics.reporting.events.EventBuffer;
import sdk.mobile.core.tracking.events.MaxEvent;

public class MaxEventsManager {
  private static final String TAG = "MaxEventsManager";
  public static final int RECENT_INTERVAL_MS = 30* 1000;
  public static final int MIN_RECENT_EVENTS = 10;
  public static final int MAX_EVENTS = 50;

  private EventBuffer events = new EventBuffer(MAX_EVENTS);
  // copies of the last MIN_RECENT_EVENTS events
  private EventBuffer getLastXEvents(int capacity) {
    EventBuffer maxEventSet = new EventBuffer(capacity);

    // The start index never drops below 0. With 4 events the loop copies indexes 0 to 3, and with
    // 25 events it copies 15 to 24.
    for (int q = (events.size() < MIN_RECENT_EVENTS ? 0 : events.size() - MIN_RECENT_EVENTS); q < events.size(); q++) {
      MaxEvent event;
      Logger.log(TAG, "getLastXEvents adding max event index " + q + " " + ((MaxEvent) events.get(q)).toString());
      // Builds a new MaxEvent from the original's fields. getEventFromLastInterval, by contrast,
      // appends the same objects.
      event = new MaxEvent(((MaxEvent) events.get(q)).getEventName(), ((MaxEvent) events.get(q)).getTimestamp(), ((MaxEvent) events.get(q)).getAdUnitId(), ((MaxEvent) events.get(q)).getAdFormat(),
              ((MaxEvent) events.get(q)).getData());

      maxEventSet.append(event);
    }
    return maxEventSet;

  }

  private static MaxEventsManager instance;
  private static final Object instanceLock = new Object();
  private EventBuffer getEventFromLastInterval() {
    EventBuffer maxEventSet = new  EventBuffer(MAX_EVENTS);
    long ts = System.currentTimeMillis();
    Logger.log(TAG, "");
    for (Iterator iterator = events.iterator(); iterator.hasNext();) {
      MaxEvent event = (MaxEvent) iterator.next();
      // event timestamps are in seconds
      long diff = ts - (event.getTimestamp() * 1000L);
      if (diff < RECENT_INTERVAL_MS) {
        Logger.log(TAG, "getEventFromLastInterval Adding max event ts = " + ts + ", " + event.toString());
        maxEventSet.append(event);
      }
    }
    return maxEventSet;
  }

  public static MaxEventsManager getInstance() {
    // The lock keeps concurrent first calls from creating two instances.
    synchronized (instanceLock) {
      if (instance == null) {
        instance = new MaxEventsManager();
      }
      return instance;
    }
  }
  private MaxEventsManager() {

  }

  public void addEvent(MaxEvent event) {
    events.append(event);
  }
  // falls back to the last events when too few are recent
  public EventBuffer getRecentEvents() {
    EventBuffer maxEvents = getEventFromLastInterval();
    // With 3 recent events, those are dropped and the last ten or fewer buffered events are
    // returned instead, older ones included. With 10 or more recent events, the time-filtered set
    // is returned as is.
    if (maxEvents.size() < MIN_RECENT_EVENTS) {
      maxEvents = getLastXEvents(MIN_RECENT_EVENTS);
    }
    return maxEvents;
  }
}
