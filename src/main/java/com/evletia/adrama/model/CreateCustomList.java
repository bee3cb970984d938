package com.evletia.adrama.model;

import adapter.ListItem;

/**
 * The form row of the create-custom-list screen; it carries no data.
 */
public class CreateCustomList implements ListItem {
    public CreateCustomList() {
    }
}
