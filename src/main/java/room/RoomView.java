/*
 * Declares the screen calls the room presenter can make; RoomViewState implements it to queue each
 * call and forward it to the screen.
 */
package room;

import java.util.List;

import moxy.MvpView;

public interface RoomView extends MvpView {
    void setFilterIcon(boolean value);

    void showFilter(String text);

    void showMessage(String text);

    void refresh(boolean value);

    void hideProgressBar();

    void showProgressBar();

    void clearAdapter();

    void showDialogLoading();

    void hideDialogLoading();

    void openRoom(int roomId, int position);

    void showRoomDetails(int id, String first, String second);

    void showRooms(List list);

    /**
     * position is the list index where the new items start, counted after the header.
     */
    void appendRooms(int position, List list);
}
