/*
 * Mutable holder pairing a name, long address code and MessageEvent.
 */
package com.jalmetor.someone.event;

public class CityEvent {
    public String name;
    public long addressCode;
    public MessageEvent event;
}
