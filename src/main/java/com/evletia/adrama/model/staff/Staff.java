package com.evletia.adrama.model.staff;

/**
 * The cast and the crew of a release.
 */
public class Staff {
    private Cast cast;
    private Crew crew;

    public Staff() {
    }

    public Cast getCast() {
        return cast;
    }

    public Crew getCrew() {
        return crew;
    }
}
