/*
 * Exposes the auth page root view resource id as one static constant.
 */
package com.nearme.play.account.auth;

public final class AuthRootViewId {

    public static final int id = R.id.auth_page_root_view;
}
