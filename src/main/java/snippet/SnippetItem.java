/*
 * Groups one Snippet with an index and the list of component data objects kept for it. The list
 * can hold any ComponentBase subclass. Each accessor brackets its field access with TraceWeaver.i
 * and TraceWeaver.o calls.
 */
package snippet;

import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class SnippetItem {

    private Snippet snippet;

    private List<ComponentBase> components;

    /**
     * The index is -1 until setIndex runs, while snippet and components stay null until set.
     */
    private int index = -1;


    public SnippetItem() {
        TraceWeaver.i(118674);
        TraceWeaver.o(118674);
    }

    /**
     * The list is stored by reference, not copied, so later changes to it show through
     * getComponents.
     */
    public void setComponents(List<ComponentBase> components) {
        TraceWeaver.i(118682);
        this.components = components;
        TraceWeaver.o(118682);
    }

    public void setIndex(int index) {
        TraceWeaver.i(118685);
        this.index = index;
        TraceWeaver.o(118685);
    }

    public void setSnippet(Snippet snippet) {
        TraceWeaver.i(118678);
        this.snippet = snippet;
        TraceWeaver.o(118678);
    }

    public List<ComponentBase> getComponents() {
        TraceWeaver.i(118680);
        List<ComponentBase> componentBases = this.components;
        TraceWeaver.o(118680);
        return componentBases;
    }

    public int getIndex() {
        TraceWeaver.i(118683);
        int i = this.index;
        TraceWeaver.o(118683);
        return i;
    }

    public Snippet getSnippet() {
        TraceWeaver.i(118676);
        Snippet snippet = this.snippet;
        TraceWeaver.o(118676);
        return snippet;
    }
}
