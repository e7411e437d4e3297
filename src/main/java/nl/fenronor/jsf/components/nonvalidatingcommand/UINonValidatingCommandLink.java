/*
 * Command link whose own events make its form's required inputs optional.
 */
package nl.fenronor.jsf.components.nonvalidatingcommand;

import javax.faces.component.html.HtmlCommandLink;
import javax.faces.event.FacesEvent;

public class UINonValidatingCommandLink extends HtmlCommandLink {
    @Override
    public void queueEvent(final FacesEvent event) {
        // Needs the phase listener's per-request list to be opened already.
        Util.handleQueueEvent(event, this);
        super.queueEvent(event);
    }
}
