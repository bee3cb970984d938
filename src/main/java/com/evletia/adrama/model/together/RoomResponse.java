package com.evletia.adrama.model.together;

import com.evletia.adrama.model.BaseResponse;

import java.util.List;

/**
 * A page of watch-together rooms. total is -1 on the next pages; the first page carries the number
 * of rooms and info, the text of the header row.
 */
public class RoomResponse extends BaseResponse {
    private int total;
    private String info;
    private List<Room> items;

    public RoomResponse() {
    }

    public int getTotal() {
        return total;
    }

    public String getInfo() {
        return info;
    }

    public List<Room> getItems() {
        return items;
    }
}
