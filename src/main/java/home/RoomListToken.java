package home;

import com.evletia.adrama.model.together.Room;

import java.util.List;

import types.TypeCarrier;

/**
 * Its type is passed to Gson so items parse as List<Room>.
 */
class RoomListToken extends TypeCarrier<List<Room>> {
    public RoomListToken() {}
}
