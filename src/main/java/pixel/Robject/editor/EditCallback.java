/*
 * A one-method listener: implementers take the current sticker out of edit state when onDeselect
 * runs.
 */
package pixel.Robject.editor;

/**
 * Told when the sticker in edit state should leave it.
 */
public interface EditCallback {
    void onDeselect();
}
