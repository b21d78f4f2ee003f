package ui.callback;

/**
 * Told which row of a list was tapped, by its position. No range is enforced here.
 */
public interface ItemClickCallback {
    void onItemClick(int position);

    void refresh();
}
