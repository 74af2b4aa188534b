/*
 * Gives each interaction constant a string label that toString returns in place of the name, e.g.
 * CLICK gives "click".
 */
package app.thirdparty.measurement.sdk.library.adsession.media;

public enum InteractionType
{
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public String interactionType;

    private InteractionType(String string) {
        this.interactionType = string;
    }

    @Override
    public String toString() {
        return this.interactionType;
    }
}
