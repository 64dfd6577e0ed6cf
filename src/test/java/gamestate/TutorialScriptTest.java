/*
 * Walks TutorialScript through the arcade and pro scripts with Robolectric's application as
 * AppContext, since the texts are string resources. Arcade is expected to advance on each matching
 * action and then step through the shared texts on index 0, while pro moves only when advance is
 * called.
 */
package gamestate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru3ch.sniperwftoe.R;

@RunWith(RobolectricTestRunner.class)
public class TutorialScriptTest {

    @Before
    public void setContext() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void arcadeTakesItsActionsThenSharedTextsOnIndexZero() {
        TutorialScript.start(1);
        // Before the expected (2,2), both (0,0) and (1,1) are rejected and the step stays put.
        assertFalse(TutorialScript.checkAction(0, 0));
        assertFalse(TutorialScript.checkAction(1, 1));
        assertTrue(TutorialScript.checkAction(2, 2));
        assertTrue(TutorialScript.checkAction(1, 1));
        assertTrue(TutorialScript.checkAction(4, 3));
        assertTrue(TutorialScript.isAtEnd());
        assertFalse(TutorialScript.hasMoreSteps());
        assertEquals(0, TutorialScript.currentAction().getRow());
        // At the end the current action is row 0, so repeating (4,3) no longer matches while each
        // (0,0) steps through the shared texts.
        assertFalse(TutorialScript.checkAction(4, 3));

        assertTrue(TutorialScript.checkAction(0, 0));
        assertEquals("A round starts with 30 seconds.", TutorialScript.currentText());
        assertTrue(TutorialScript.checkAction(0, 0));
        assertEquals("Each kill adds 2 seconds.", TutorialScript.currentText());
        assertFalse(TutorialScript.isComplete());
        assertTrue(TutorialScript.checkAction(0, 0));
        assertTrue(TutorialScript.isComplete());
    }

    @Test
    public void proAdvancesOnlyWhenTheCallerAdvances() {
        TutorialScript.start(2);
        String firstText = TutorialScript.currentText();
        // A matching pro action does not move the step, so the text stays the same.
        assertTrue(TutorialScript.checkAction(1, 2));
        assertEquals(firstText, TutorialScript.currentText());
        assertEquals(AppContext.getString2(R.string.tutorial_pro_action_text_1), TutorialScript.actionText());

        for (int step = 1; step <= 3; step++) {
            TutorialScript.advance();
        }
        // Three advances keep the first action text; the fourth reaches the last step, with the
        // second text and the .-.- pattern.
        assertFalse(TutorialScript.isOnLastStep());
        assertEquals(AppContext.getString2(R.string.tutorial_pro_action_text_1), TutorialScript.actionText());
        TutorialScript.advance();
        assertTrue(TutorialScript.isOnLastStep());
        assertEquals(AppContext.getString2(R.string.tutorial_pro_action_text_2), TutorialScript.actionText());
        assertEquals(".-.-", TutorialScript.lastAction().getLabel());
    }
}
