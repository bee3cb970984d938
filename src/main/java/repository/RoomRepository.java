package repository;

import app.api.ApiRepository;

import com.evletia.adrama.model.together.RoomResponse;

import io.reactivex.rxjava3.core.Single;

/**
 * Watch-together rooms: the filtered room list and the creation of a room.
 */
public class RoomRepository extends ApiRepository {

    /**
     * A page of rooms; offset counts the rooms already loaded, the rest are the filters (0 or ""
     * for none).
     */
    public Single<RoomResponse> fetchRooms(int offset, int isPrivate, int category, String country, String genres) {
        return api().getRooms(token(), offset, isPrivate, category, country, genres);
    }

    /**
     * Creates a room for the release: {"success", "data": {"room_id"}, "message"}.
     */
    public Single<Object> fetchPage(int releaseId, boolean premium) {
        return api().createRoom(token(), releaseId, premium);
    }
}
