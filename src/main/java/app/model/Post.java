/*
 * Holds one post: its text and how to style it (size, long colours, font, bold and italic), the
 * owner's id, name and picture URL, a date string, like and share counts, the post id, and the ids
 * of users who liked it. The constructor copies every argument straight into a field, and likerIds
 * keeps the caller's list object. The like count changes only through the two methods below or
 * direct field writes.
 */
package app.model;

import java.util.ArrayList;

public class Post {

    public int textSize;
    public String language;
    public String link;
    public String text;

    public long textColor;
    public long bgColor;
    public String fontName;
    public boolean isBold, isItalic;

    public ArrayList<String> likerIds;

    public String ownerId;
    public String ownerName;
    public String ownerDpUrl;

    public long likeCount, shareCount;

    public String postId;
    public String dateTime;

    // ownerCountry and commentCount are accepted but not stored
    public Post(String text, String language, String link, int textSize, long textColor, long bgColor, String fontName, boolean isBold, boolean isItalic, String ownerId, String ownerName, String ownerDpUrl, String ownerCountry, String dateTime, long likeCount, long commentCount, long shareCount, String postId, ArrayList<String> likerIds) {
        this.text = text;
        this.language = language;
        this.link = link;
        this.textSize = textSize;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.fontName = fontName;
        this.isBold = isBold;
        this.isItalic = isItalic;
        this.ownerId = ownerId;
        this.ownerName = ownerName;
        this.ownerDpUrl = ownerDpUrl;
        this.dateTime = dateTime;
        this.likeCount = likeCount;
        this.shareCount = shareCount;
        this.postId = postId;
        this.likerIds = likerIds;
    }

    /**
     * Changes only the local count; the caller updates the liked state.
     */
    public void incrementLikes() {
        likeCount += 1;
    }

    /**
     * Subtracts one with no lower bound, so a count of 0 becomes -1; likerIds is left unchanged,
     * as in incrementLikes.
     */
    public void decrementLikes() {
        likeCount -= 1;
    }
}
