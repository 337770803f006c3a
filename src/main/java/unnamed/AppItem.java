/*
 * Mutable holder of four strings, each starting null until set; every field has a setter and a
 * getter except accountLink, which can only be set.
 */
package unnamed;

/**
 * An app listed by the content server: its name, store link, account link and icon URL. Kept in
 * preferences as JSON, so the field names are the stored keys.
 */
public class AppItem {

    private String name;
    private String link;
    private String accountLink;
    /**
     * May be null or empty; AppGridAdapter turns either into a null load.
     */
    private String iconUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAccountLink(String accountLink) {
        this.accountLink = accountLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
