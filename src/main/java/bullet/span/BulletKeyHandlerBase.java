/*
 * Empty abstract base class that BulletKeyHandler extends; it declares nothing.
 */
package bullet.span;

public abstract class BulletKeyHandlerBase {
}
