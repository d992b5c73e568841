package com.callevan.bean.event;

/**
 * EventBus event told apart by its tag.
 */
public class Event {

    private Object tag;

    public Event(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
