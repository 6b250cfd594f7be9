package com.fenteren.libcore.events;

/**
 * 通过 {@link EventHelper#post(Event)} 以粘性事件发送的事件
 */
public interface Event {
}
