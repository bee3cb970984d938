/*
 * Groups the cast into five role lists plus a total count. total is a stored field rather than one
 * computed from the lists, so it can differ from their summed sizes. Any list left unfilled is
 * null.
 */
package com.evletia.adrama.model.staff;

import java.util.List;

/**
 * The cast by role; total is the number of people in all.
 */
public class Cast {
    private List<Person> main;
    private List<Person> support;
    private List<Person> host;
    private List<Person> member;
    private List<Person> guest;
    private int total;

    public Cast() {
    }

    public List<Person> getMain() {
        return main;
    }

    public List<Person> getSupport() {
        return support;
    }

    public List<Person> getHost() {
        return host;
    }

    public List<Person> getMember() {
        return member;
    }

    public List<Person> getGuest() {
        return guest;
    }

    public int getTotal() {
        return total;
    }
}
