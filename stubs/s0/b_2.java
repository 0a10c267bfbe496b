package s0;

/**
 * Stands in for the shrunk build of Glide's transition (how a loaded resource is shown); the
 * targets here show it at once and get none.
 */
public interface b_2<R> {
}
