package com.evletia.adrama.model.staff;

import com.evletia.adrama.model.BaseResponse;

/**
 * A page of the cast or the crew of a release.
 */
public class StaffResponse extends BaseResponse {
    private Staff staff;

    public StaffResponse() {
    }

    public Staff getStaff() {
        return staff;
    }
}
