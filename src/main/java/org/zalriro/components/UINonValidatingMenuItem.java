/*
 * Menu item whose own events make its form's required inputs optional for this request.
 */
package org.zalriro.components;

import com.icesoft.faces.component.menubar.MenuItem;

import javax.faces.event.FacesEvent;

import nl.fenronor.jsf.components.nonvalidatingcommand.Util;

public class UINonValidatingMenuItem extends MenuItem {
    @Override
    public void queueEvent(final FacesEvent event) {
        // Events from other sources pass straight through.
        Util.handleQueueEvent(event, this);
        super.queueEvent(event);
    }
}
