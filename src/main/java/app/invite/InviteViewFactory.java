package app.invite;

/**
 * Keeps whether a battle-invite popup is on screen, so that other popups (the return-user guide)
 * hold back while the player is answering an invite. The invite popup marks itself shown and gone.
 */
public final class InviteViewFactory {
    private static volatile boolean inviteShowing;

    private InviteViewFactory() {
    }

    public static void setInviteShowing(boolean showing) {
        inviteShowing = showing;
    }

    public static boolean isInviteShowing() {
        return inviteShowing;
    }
}
