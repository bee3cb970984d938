/*
 * Groups the crew into four role lists plus a total. As in Cast, total is stored rather than
 * counted, and any list left unfilled is null, so callers check each one before use.
 */
package com.evletia.adrama.model.staff;

import java.util.List;

/**
 * The crew by role; total is the number of people in all.
 */
public class Crew {
    private List<Person> director;
    private List<Person> screenwriter;
    private List<Person> producer;
    private List<Person> composer;
    private int total;

    public Crew() {
    }

    public List<Person> getDirector() {
        return director;
    }

    public List<Person> getScreenwriter() {
        return screenwriter;
    }

    public List<Person> getProducer() {
        return producer;
    }

    public List<Person> getComposer() {
        return composer;
    }

    public int getTotal() {
        return total;
    }
}
