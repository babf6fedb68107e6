package app.model;

public class NotificationItem {
    public String type, text, userName, senderDpUrl, userId, postId, notifId, timeStamp;
    public boolean unread;

    /**
     * postId is the post the profile scrolls to.
     * timeStamp is epoch milliseconds as a decimal string.
     */
    public NotificationItem(String type, String text, boolean unread, String userName, String senderDpUrl, String userId, String postId, String notifId, String timeStamp) {
        this.type = type;
        this.text = text;
        this.unread = unread;
        this.userName = userName;
        this.senderDpUrl = senderDpUrl;
        this.userId = userId;
        this.postId = postId;
        this.notifId = notifId;
        this.timeStamp = timeStamp;
    }
}
