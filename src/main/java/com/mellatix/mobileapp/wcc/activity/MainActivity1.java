/*
 * Lists the records whose usertype is "User", reusing all of MainActivity; the title reads
 * "Users".
 */
package com.mellatix.mobileapp.wcc.activity;

/**
 * The registered users, listed as MainActivity lists the providers.
 */
public class MainActivity1 extends MainActivity {

    @Override
    protected String getUserType() {
        return "User";
    }
}
