/*
 * Holds one list entry's title, subtitle, link and image URL; the constructor takes url before
 * subtitle.
 */
package app.model;

public class ItemInfo {
    public String title;
    public String subtitle;
    public String url;
    public String imageUrl;

    public ItemInfo(String title, String url, String subtitle, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
