package pixel.Robject.Activity;

/**
 * MainActivity only creates one; it holds nothing yet.
 */
final class ActivityHelper {
}
