package com.stripe;

/**
 * A plain stand-in for the Stripe billing service, which cannot be reached here: every charge is
 * answered unpaid. {@link #paidForTests} is a switch for test code only; production code never
 * sets it.
 */
public final class StripeStandIn {
    public static boolean paidForTests = false;

    private StripeStandIn() {
    }

    /** Returns true when the amount was charged. */
    public static boolean charge(double amount) {
        return paidForTests;
    }
}
