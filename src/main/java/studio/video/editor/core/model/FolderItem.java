/*
 * Immutable value whose three fields are final and set once; icon is a drawable resource id that
 * is passed to setImageResource.
 */
package studio.video.editor.core.model;

/**
 * One entry of the folders screen: its type routes a tap; icon and title are shown.
 */
public class FolderItem {

    public final int type;

    public final int icon;

    public final String title;

    public FolderItem(int type, int icon, String title) {
        this.type = type;
        this.icon = icon;
        this.title = title;
    }
}
