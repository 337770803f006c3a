/*
 * A TopAppItem with no added fields or methods.
 */
package unnamed;

public class DailyItem extends TopAppItem {
}
