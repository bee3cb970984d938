/*
 * Describes a list destination: createFragment puts name, category and title into a Bundle on a
 * new ListFragment, and getKey returns the name.
 */
package app.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.ui.fragments.list.ListFragment;

import navigation.Screen;

public final class ListScreen implements Screen {
    public final String category;
    public final String name;
    public final String title;

    public ListScreen(String name, String category, String title) {
        this.name = name;
        this.category = category;
        this.title = title;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final Fragment createFragment() {
        ListFragment listFragment = new ListFragment();
        Bundle arguments = new Bundle();
        // These keys are the contract with ListFragment; the title goes under "extra_title", not
        // the "extra_release_title" key the episodes screen uses.
        arguments.putString("extra_name", name);
        arguments.putString("extra_category", category);
        arguments.putString("extra_title", title);
        listFragment.setArguments(arguments);
        return listFragment;
    }

    @Override
    public final String getKey() {
        return name;
    }
}
