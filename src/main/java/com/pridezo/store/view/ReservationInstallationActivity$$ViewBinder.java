/*
 * Binds the reservation screen's layout views into ReservationInstallationActivity's
 * package-visible fields through ButterKnife. bind looks up each id in the source and assigns it
 * to the matching field. unbind nulls the same ten fields. The activity's handlers read these
 * fields, so bind must run before any of them is used.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;

public class ReservationInstallationActivity$$ViewBinder<T extends ReservationInstallationActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required. If an id is missing from the source, findRequiredView fails,
     * and the quoted description names the field in the error. castView fails the same way when
     * the view is not of the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
        target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
        view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.lvReservationProject, "field 'lvReservationProject'");
        target.lvReservationProject = finder.castView(view, R.id.lvReservationProject, "field 'lvReservationProject'");
        view = finder.findRequiredView(source, R.id.tvNotReservation, "field 'tvNotReservation'");
        target.tvNotReservation = finder.castView(view, R.id.tvNotReservation, "field 'tvNotReservation'");
        view = finder.findRequiredView(source, R.id.tvHadReservation, "field 'tvHadReservation'");
        target.tvHadReservation = finder.castView(view, R.id.tvHadReservation, "field 'tvHadReservation'");
        view = finder.findRequiredView(source, R.id.llOrderState, "field 'llOrderState'");
        target.llOrderState = finder.castView(view, R.id.llOrderState, "field 'llOrderState'");
        view = finder.findRequiredView(source, R.id.tvNodataDec, "field 'tvNodataDec'");
        target.tvNodataDec = finder.castView(view, R.id.tvNodataDec, "field 'tvNodataDec'");
        // The three line views are declared as plain View fields, so they are assigned directly
        // without castView.
        view = finder.findRequiredView(source, R.id.viewNotReservationRedLine, "field 'viewNotReservationRedLine'");
        target.viewNotReservationRedLine = view;
        view = finder.findRequiredView(source, R.id.viewHadReservationRedLine, "field 'viewHadReservationRedLine'");
        target.viewHadReservationRedLine = view;
        view = finder.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
        target.viewLine2 = view;
    }

    /**
     * Clears exactly the fields that bind set. No listeners were attached in bind, so there is
     * nothing else to undo.
     */
    @Override public void unbind(T target) {
        target.imgbtnBack = null;
        target.tvRight = null;
        target.lvReservationProject = null;
        target.tvNotReservation = null;
        target.tvHadReservation = null;
        target.llOrderState = null;
        target.tvNodataDec = null;
        target.viewNotReservationRedLine = null;
        target.viewHadReservationRedLine = null;
        target.viewLine2 = null;
    }
}
