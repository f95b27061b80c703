package com.jalmetor.someone.event;

/**
 * A picture was picked for the avatar: its local path.
 */
public class AvaterSelectedEvent {

    private String pic;

    /**
     * The path is kept exactly as given; null is not rejected.
     */
    public AvaterSelectedEvent(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }
}
