/*
 * Groups the parts of a details reply: details, connected releases, similar releases, schedule
 * seasons and staff. Any part may be null, so each caller checks before use.
 */
package com.evletia.adrama.model;

import com.evletia.adrama.model.schedule.ScheduleSeason;
import com.evletia.adrama.model.staff.Staff;

import java.util.List;

/**
 * Everything the details screen shows besides the release itself; a part may be null.
 */
public class ReleaseInfoResult {
    private ReleaseInfo info;
    /**
     * Both lists use Release, so connections and similar releases appear as the same kind of row
     * as the catalogue.
     */
    private List<Release> connections;
    private List<Release> similar;
    private List<ScheduleSeason> schedule;
    /**
     * A single Staff object, unlike the three list fields.
     */
    private Staff staff;

    public ReleaseInfoResult() {
    }

    public ReleaseInfo getInfo() {
        return info;
    }

    public List<Release> getConnections() {
        return connections;
    }

    public List<Release> getSimilar() {
        return similar;
    }

    public List<ScheduleSeason> getSchedule() {
        return schedule;
    }

    public Staff getStaff() {
        return staff;
    }
}
