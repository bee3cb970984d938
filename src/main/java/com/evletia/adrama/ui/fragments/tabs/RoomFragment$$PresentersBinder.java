/*
 * Supplies Moxy with the presenters to inject into RoomFragment. getPresenterFields returns a
 * single-entry list holding a TabPresenterField.
 */
package com.evletia.adrama.ui.fragments.tabs;

import app.download.RoomRouter;

import java.util.ArrayList;
import java.util.List;

import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

public class RoomFragment$$PresentersBinder extends PresenterBinder<RoomFragment> {

    /**
     * Inject presenters to fields annotated {@link moxy.presenter.InjectPresenter}
     */
    @Override
    public List<PresenterField<? super RoomFragment>> getPresenterFields() {
        ArrayList<PresenterField<? super RoomFragment>> list = new ArrayList<>(1);

        // The RoomRouter cast on null chooses that TabPresenterField constructor overload.
        list.add(new TabPresenterField((RoomRouter) null));

        return list;
    }
}
