/*
 * A single-query interface whose isResume reports whether the implementer counts as resumed.
 */
package listener;

public interface ResumeState {

    boolean isResume();
}
