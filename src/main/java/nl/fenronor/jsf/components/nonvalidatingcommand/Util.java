package nl.fenronor.jsf.components.nonvalidatingcommand;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.component.UIForm;
import javax.faces.component.UIInput;
import javax.faces.event.FacesEvent;

public final class Util {
    private Util() {
        throw new AssertionError("Utility class");
    }

    /**
     * Acts only when this component is the event's own source, not for other queued events.
     */
    public static void handleQueueEvent(final FacesEvent event, final UIComponent self) {
        // Are we the event source?
        if (event.getComponent() == self) {
            final UIForm form = findParentForm(self);
            // Mark all required fields as not required
            setAllRequiredFieldsToNotRequired(form);
        }
    }

    /**
     * Uses the nearest enclosing form. A command outside any form fails with an AssertionError.
     */
    private static UIForm findParentForm(final UIComponent component) {
        UIComponent parent = component.getParent();
        while (parent != null && !(parent instanceof UIForm)) {
            parent = parent.getParent();
        }

        if (parent instanceof UIForm) {
            return (UIForm) parent;
        }
        throw new AssertionError("No parent form found");
    }

    // Recurse through all facets and children and set required components to
    //    not required. We use the ThreadLocal to keep track of
    //    components we set to false.
    private static void setAllRequiredFieldsToNotRequired(final UIComponent component) {
        final Iterator<UIComponent> children = component.getFacetsAndChildren();
        while (children.hasNext()) {
            final UIComponent child = children.next();
            if (child instanceof UIInput) {
                final UIInput input = (UIInput) child;
                // Inputs that were already optional are not recorded, so they are never made
                // required afterwards.
                if (input.isRequired()) {
                    input.setRequired(false); // this is the magic part
                    // Now, put in the backlog so that we can set this
                    //    back to true in the phase listener's afterPhase()
                    RestoreRequiredPhaseListener.inputsToRestore.get().add(input);
                }
            }
            // Recurse
            setAllRequiredFieldsToNotRequired(child);
        }
    }
}
