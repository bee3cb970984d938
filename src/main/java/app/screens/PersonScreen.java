/*
 * Describes a person destination: createFragment passes the name and the Person as a Parcelable to
 * a new PersonFragment, and getKey returns the name.
 */
package app.screens;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evletia.adrama.model.staff.Person;
import com.evletia.adrama.ui.fragments.person.PersonFragment;

import navigation.Screen;

public final class PersonScreen implements Screen {
    public final String name;
    public final Person person;

    public PersonScreen(String name, Person title) {
        this.name = name;
        this.person = title;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final Fragment createFragment() {
        PersonFragment personFragment = new PersonFragment();
        Bundle arguments = new Bundle();
        arguments.putString("extra_name", name);
        // The Person is stored as a Parcelable, so it must implement Parcelable; a null person
        // leaves this key mapped to null.
        arguments.putParcelable("extra_data", person);
        personFragment.setArguments(arguments);
        return personFragment;
    }

    @Override
    public final String getKey() {
        return name;
    }
}
