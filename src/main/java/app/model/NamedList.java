/*
 * Serializable holder for a titled, subtitled array of strings; the array is stored as given.
 */
package app.model;

import java.io.Serializable;

public class NamedList implements Serializable {

    public String title;
    public String subtitle;
    public String[] items;

    public NamedList(String title, String subtitle, String[] items) {
        this.subtitle = subtitle;
        this.title = title;
        this.items = items;
    }
}
