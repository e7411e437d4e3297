/*
 * Command button that makes its form's required inputs optional when it fires.
 */
package nl.fenronor.jsf.components.nonvalidatingcommand;

import javax.faces.component.html.HtmlCommandButton;
import javax.faces.event.FacesEvent;

public class UINonValidatingCommandButton extends HtmlCommandButton {
    @Override
    public void queueEvent(final FacesEvent event) {
        // Throws AssertionError if the button has no enclosing form.
        Util.handleQueueEvent(event, this);
        super.queueEvent(event);
    }
}
