/*
 * getIcon and setIcon alias the inherited icon URL, so icon and iconUrl always read and write one
 * field.
 */
package unnamed;

/**
 * An app of one of the exit screen's categories. The other nine category item classes extend it,
 * so one page and one adapter serve every list.
 */
public class TopAppItem extends AppItem {

    public String getIcon() {
        return getIconUrl();
    }

    public void setIcon(String icon) {
        setIconUrl(icon);
    }
}
