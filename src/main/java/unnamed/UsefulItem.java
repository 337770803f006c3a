/*
 * Adds no members to TopAppItem; it only gives these items their own type.
 */
package unnamed;

public class UsefulItem extends TopAppItem {
}
