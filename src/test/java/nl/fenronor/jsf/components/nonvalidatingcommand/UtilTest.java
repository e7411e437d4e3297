/*
 * Unit tests for Util.handleQueueEvent and the command components, without a running server. One
 * checks that queueing an event fails without an enclosing form. The other builds a small
 * component tree and checks that only the command's own event clears the required flags in its
 * form and records those inputs for restoring.
 */
package nl.fenronor.jsf.components.nonvalidatingcommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.faces.component.UIForm;
import javax.faces.component.UIInput;
import javax.faces.component.UIPanel;
import javax.faces.event.ActionEvent;

import org.junit.Test;

public class UtilTest {
    @Test(expected = AssertionError.class)
    public void commandOutsideFormFails() {
        final UINonValidatingCommandButton button = new UINonValidatingCommandButton();
        // No UIForm ancestor, so queueing is expected to fail the assertion.
        button.queueEvent(new ActionEvent(button));
    }

    @Test
    public void onlyOwnEventClearsRequiredInputs() {
        final UIInput required = new UIInput();
        required.setRequired(true);
        final UIPanel panel = new UIPanel();
        panel.getChildren().add(required);
        final UIInput optional = new UIInput();
        final UINonValidatingCommandLink link = new UINonValidatingCommandLink();
        // The required input is nested in a panel to show that the search reaches below direct
        // form children.
        new UIForm().getChildren().addAll(Arrays.asList(panel, optional, link));
        // Provides the list into which cleared inputs are recorded.
        RestoreRequiredPhaseListener.inputsToRestore.set(new ArrayList<UIInput>());
        try {
            // The event source is another component, so nothing may change.
            Util.handleQueueEvent(new ActionEvent(optional), link);
            assertTrue(required.isRequired());
            Util.handleQueueEvent(new ActionEvent(link), link);
            assertFalse(required.isRequired());
            assertFalse(optional.isRequired());
            // Only the input that was required is recorded, not the optional one.
            assertEquals(Collections.singletonList(required), RestoreRequiredPhaseListener.inputsToRestore.get());
        } finally {
            // Clears the list so that later tests start without it.
            RestoreRequiredPhaseListener.inputsToRestore.remove();
        }
    }
}
