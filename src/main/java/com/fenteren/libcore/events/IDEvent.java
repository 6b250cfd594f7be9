package com.fenteren.libcore.events;

/**
 * 带 id 的事件，{@link EventHelper} 按 id 与类型保存最后一次发送的事件
 */
public interface IDEvent {
    /**
     * Returns a boxed Integer, so an implementation may answer null.
     */
    Integer getId();
}
