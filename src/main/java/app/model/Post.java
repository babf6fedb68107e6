package app.model;

import java.util.ArrayList;

public class Post {

    public int kind;
    public String title;
    public String description;
    public String id;

    public long createdAt;
    public long updatedAt;
    public String thumbnailUrl;
    public boolean isLiked, isPinned;

    public ArrayList<String> tags;

    public String imageUrl;
    public String videoUrl;
    public String channelName;

    public long likeCount, commentCount;

    public String caption;
    public String ownerId;

    // description1 and reactCount are accepted but not stored
    public Post(String id, String title, String description, int kind, long createdAt, long updatedAt, String thumbnailUrl, boolean isLiked, boolean isPinned, String imageUrl, String videoUrl, String channelName, String description1, String ownerId, long likeCount, long reactCount, long commentCount, String caption, ArrayList<String> tags) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.kind = kind;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.thumbnailUrl = thumbnailUrl;
        this.isLiked = isLiked;
        this.isPinned = isPinned;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.channelName = channelName;
        this.ownerId = ownerId;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.caption = caption;
        this.tags = tags;
    }

    /**
     * Changes only the local count, and isLiked is left for the caller to update.
     */
    public void incrementLikes() {
        likeCount += 1;
    }

    public void decrementLikes() {
        // There is no lower bound, so decrementing from 0 gives -1.
        likeCount -= 1;
    }
}
