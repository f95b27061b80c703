package com.jalmetor.someone.event;

/**
 * The number of unread items of the messages tab, for the badge on the tab.
 */
public class RefreshMessagePointEvent {

    private int count;

    /**
     * The count is passed on as given; zero or negative is not filtered.
     */
    public RefreshMessagePointEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
