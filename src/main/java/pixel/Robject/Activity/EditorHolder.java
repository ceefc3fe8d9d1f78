/*
 * Wraps one Image_Edite reference; the text dialog registers it as a color picker listener.
 */
package pixel.Robject.Activity;

final class EditorHolder
{
    final pixel.Robject.Activity.Image_Edite editor;
    
    EditorHolder(pixel.Robject.Activity.Image_Edite imageEditor) {
        editor = imageEditor;
    }
}
