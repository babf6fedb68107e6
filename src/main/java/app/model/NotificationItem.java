package app.model;

public class NotificationItem {
    public String type, text, userName, thumbUrl, userId, profilePic, notifId, timeStamp;
    public boolean unread;

    /**
     * thumbUrl is the sender's picture; profilePic holds the post id the profile scrolls to.
     * timeStamp is epoch milliseconds as a decimal string.
     */
    public NotificationItem(String type, String text, boolean unread, String userName, String thumbUrl, String userId, String profilePic, String notifId, String timeStamp) {
        this.type = type;
        this.text = text;
        this.unread = unread;
        this.userName = userName;
        this.thumbUrl = thumbUrl;
        this.userId = userId;
        this.profilePic = profilePic;
        this.notifId = notifId;
        this.timeStamp = timeStamp;
    }
}
