// Stands in for the vendor UI library's COUIPanelFragment (com.garberex.appcompat), which no
// registry serves: a fragment shown as one page of a bottom panel; it remembers whether it is the
// panel's first page.
package com.garberex.appcompat.panel;

import androidx.fragment.app.Fragment;

public class COUIPanelFragment extends Fragment {
    private Boolean showOnFirstPanel = false;

    public void setShowOnFirstPanel(Boolean show) {
        showOnFirstPanel = show;
    }

    public Boolean getShowOnFirstPanel() {
        return showOnFirstPanel;
    }
}
