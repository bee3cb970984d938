/*
 * Implements the Rx callbacks for a RoomPresenter, with kind choosing which callback this instance
 * acts as. Kind 1 merges a page of rooms into the presenter's shared loadedItems list and offset
 * and then updates the view. Kind 2 and the default case report an error message, and kind 3 shows
 * the dialog loader when it receives the subscription's Disposable. Kind 5 handles a JSON reply
 * that may open a room. run ends a list load for kind 0 and hides the dialog loader for any other
 * kind.
 */
package room;

import com.evletia.adrama.model.together.Room;
import com.evletia.adrama.model.together.RoomResponse;
import com.evletia.adrama.model.together.RoomTotal;
import com.evletia.adrama.presentation.room.RoomPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import app.json.JsonUtils;

public final class RoomPresenterTask implements Action, Consumer {
    public final int kind;
    public final RoomPresenter presenter;

    public RoomPresenterTask(RoomPresenter roomPresenter, int kind) {
        this.kind = kind;
        this.presenter = roomPresenter;
    }

    @Override
    public final void accept(Object obj) throws JSONException {
        int kind = this.kind;
        RoomPresenter roomPresenter = this.presenter;
        switch (kind) {
            case 1:
                RoomResponse result = (RoomResponse) obj;
                if (result.getSuccess()) {
                    int total = result.getTotal();
                    ArrayList loadedItems = roomPresenter.loadedItems;
                    // A total other than -1 marks a fresh first page: the list is reset and a
                    // RoomTotal header is put at index 0 before any rooms.
                    if (total != -1) {
                        roomPresenter.currentPage = result.getTotal();
                        loadedItems.clear();
                        loadedItems.add(new RoomTotal(result.getInfo()));
                    }
                    List<Room> items = result.getItems();
                    if (!items.isEmpty()) {
                        int previousOffset = roomPresenter.offset;
                        // The offset counts rooms only, not the header; for example, an offset of
                        // 20 plus 10 items gives 30 and leads to appendRooms(21, list).
                        roomPresenter.offset = items.size() + previousOffset;
                        loadedItems.addAll(items);
                        if (previousOffset != 0) {
                            // the first position is taken by the total header
                            roomPresenter.getViewState().appendRooms(previousOffset + 1, loadedItems);
                            return;
                        }
                    } else if (loadedItems.size() != 1) {
                        return;
                    }
                    roomPresenter.getViewState().showRooms(loadedItems);
                } else {
                    roomPresenter.getViewState().showMessage(result.getMessage());
                }
                return;
            case 2:
                Throwable loadError = (Throwable) obj;
                roomPresenter.getViewState().showMessage(loadError.getLocalizedMessage());
                return;
            case 3:
                Disposable response = (Disposable) obj;
                roomPresenter.getViewState().showDialogLoading();
                return;
            case 5:
                // Throws JSONException if success, message or, on success, data.room_id is
                // missing.
                JSONObject json = new JSONObject(JsonUtils.asString(obj));
                if (json.getBoolean("success")) {
                    // The message is shown whether or not the room opened, and -1 is passed as the
                    // position.
                    roomPresenter.getViewState().openRoom(json.getJSONObject("data").getInt("room_id"), -1);
                }
                roomPresenter.getViewState().showMessage(json.getString("message"));
                return;
            default:
                Throwable error = (Throwable) obj;
                roomPresenter.getViewState().showMessage(error.getLocalizedMessage());
                return;
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        RoomPresenter roomPresenter = this.presenter;
        switch (kind) {
            case 0:
                roomPresenter.getViewState().hideProgressBar();
                roomPresenter.getViewState().refresh(false);
                // Resets the presenter's loading flag, which stays set until this kind-0
                // completion runs.
                roomPresenter.loading = false;
                return;
            default:
                roomPresenter.getViewState().hideDialogLoading();
                return;
        }
    }
}
