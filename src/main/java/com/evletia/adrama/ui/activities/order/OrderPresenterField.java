/*
 * One Moxy PresenterField class serves three activities, and the constructor overload fixes kind:
 * no argument gives 0 for OrderAddActivity, an int gives 1 for OrderAddVideoActivity, and an
 * Object gives 2 for TranslatorSearchActivity. providePresenter builds a new presenter of the
 * matching type. bind casts the target and stores the presenter in its presenter field, so an
 * instance must only be bound to the activity its kind names.
 */
package com.evletia.adrama.ui.activities.order;

import com.evletia.adrama.presentation.order.OrderAddPresenter;
import com.evletia.adrama.presentation.order.TranslatorSearchPresenter;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public final class OrderPresenterField extends PresenterField<Object> {
    /**
     * Chosen only by which constructor ran, and read by both switches below.
     */
    public final int kind;

    public OrderPresenterField() {
        super("presenter", null, OrderAddPresenter.class);
        this.kind = 0;
    }

    public OrderPresenterField(int kind) {
        super("presenter", null, OrderAddPresenter.class);
        this.kind = 1;
    }

    public OrderPresenterField(Object aspect) {
        super("presenter", null, TranslatorSearchPresenter.class);
        this.kind = 2;
    }

    @Override
    public final void bind(Object target, MvpPresenter presenter) {
        switch (this.kind) {
            case 0:
                ((OrderAddActivity) target).presenter = (OrderAddPresenter) presenter;
                break;
            case 1:
                ((OrderAddVideoActivity) target).presenter = (OrderAddPresenter) presenter;
                break;
            default:
                ((TranslatorSearchActivity) target).presenter = (TranslatorSearchPresenter) presenter;
                break;
        }
    }

    @Override
    public final MvpPresenter providePresenter(Object target) {
        switch (this.kind) {
            case 0:
                return new OrderAddPresenter();
            case 1:
                return new OrderAddPresenter();
            default:
                return new TranslatorSearchPresenter();
        }
    }
}
