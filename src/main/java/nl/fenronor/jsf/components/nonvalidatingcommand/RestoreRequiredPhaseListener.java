package nl.fenronor.jsf.components.nonvalidatingcommand;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

/**
 * Listens to every phase but acts on two only: it opens the list before apply-request-values and
 * restores the flags after validation, or if skipped. Validation in between sees the cleared
 * inputs as optional.
 */
public class RestoreRequiredPhaseListener implements PhaseListener {
    // We need a place to store a per request list of components that
    //    need to be restored in the final phase.
    public static final ThreadLocal<List<UIInput>> inputsToRestore = new ThreadLocal<List<UIInput>>();

    public void beforePhase(final PhaseEvent event) {
        // The list must exist before components decode and queue events, since Util adds to it
        // directly.
        if (event.getPhaseId().equals(PhaseId.APPLY_REQUEST_VALUES)) {
            // Before the request values are applied, we need a list
            //    of components that are set to not required in this request.
            inputsToRestore.set(new ArrayList<UIInput>());
        }
    }

    public void afterPhase(final PhaseEvent event) {
        if (inputsToRestore.get() == null || !event.getPhaseId().equals(PhaseId.PROCESS_VALIDATIONS)
                && !event.getFacesContext().getRenderResponse() && !event.getFacesContext().getResponseComplete()) {
            return;
        }

        // After validation, or if skipped, set all components that were set to
        //    not required back to required.
        final List<UIInput> inputs = inputsToRestore.get();
        // Restoring here limits the skipped required checks to this request.
        while (!inputs.isEmpty()) {
            final UIInput input = inputs.remove(0);
            input.setRequired(true);
        }
        // Cleanup ThreadLocal
        inputsToRestore.remove();
    }

    public PhaseId getPhaseId() {
        return PhaseId.ANY_PHASE;
    }
}
