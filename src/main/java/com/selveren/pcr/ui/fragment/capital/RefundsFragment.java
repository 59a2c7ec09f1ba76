package com.selveren.pcr.ui.fragment.capital;

/**
 * Principal refund records. A principal withdrawal is the refund of the user's principal, so this
 * page lists the same records as CapitalFragment.
 */
public class RefundsFragment extends CapitalFragment {
}
