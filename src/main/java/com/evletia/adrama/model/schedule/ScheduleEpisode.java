package com.evletia.adrama.model.schedule;

/**
 * A scheduled episode: its number, Russian and English names (the Russian one may be "null") and
 * release date ("yyyy-MM-dd").
 */
public class ScheduleEpisode {
    private int episodeNumber;
    private String nameRu;
    private String nameEn;
    private String releaseDate;

    public ScheduleEpisode() {
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public String getNameRu() {
        return nameRu;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getReleaseDate() {
        return releaseDate;
    }
}
