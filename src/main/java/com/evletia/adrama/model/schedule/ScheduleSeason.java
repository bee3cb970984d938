/*
 * Groups the scheduled episodes of one season under its number. episodes stays null unless
 * something fills it.
 */
package com.evletia.adrama.model.schedule;

import java.util.List;

/**
 * The release schedule of one season.
 */
public class ScheduleSeason {
    private int seasonNumber;
    private List<ScheduleEpisode> episodes;

    public ScheduleSeason() {
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public List<ScheduleEpisode> getEpisodes() {
        return episodes;
    }
}
