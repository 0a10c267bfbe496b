/*
 * Builds the page object for a list position, given its parent fragment.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public interface FragmentFactory {
    Object createPage(int position, Fragment parent);
}
