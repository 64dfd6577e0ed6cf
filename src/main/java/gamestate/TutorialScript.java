/*
 * Tracks tutorial progress in static state shared by every caller. start loads the mode's texts
 * followed by the shared texts and a list of expected targets, and reset clears it all again.
 * checkAction moves the step forward. Index 0 steps through the shared texts after the mode texts,
 * and any other index must match the target at the current step. The query methods read text, hint
 * and target at that same step. start must run first, because texts and actions stay null until it
 * does.
 */
package gamestate;

import java.util.ArrayList;

import ru3ch.sniperwftoe.R;

public class TutorialScript {
    // mode 1 is the arcade tutorial, mode 2 the pro tutorial
    private static int mode;
    /**
     * Index used both into texts and into actions, so step n pairs text n with target n.
     */
    private static int step;
    /**
     * Number of mode-specific texts; the shared texts follow at positions modeStepCount onward.
     */
    private static int modeStepCount;
    private static int textCount;
    private static String[] texts;
    private static String hint;
    /**
     * Holds Target objects, read by position with step.
     */
    private static ArrayList actions;
    /**
     * Set only by checkAction once the shared texts run out.
     */
    private static boolean complete;

    public static void reset() {
        // Does nothing before a start with a nonzero mode, since mode 0 means the fields are
        // already cleared.
        if (mode != 0) {
            complete = false;
            textCount = 0;
            modeStepCount = 0;
            step = 0;
            mode = 0;
            texts = null;
            hint = null;
            actions = null;
        }
    }

    public static void start(int forMode) {
        complete = false;
        mode = forMode;
        step = 0;
        // Any mode other than 1 loads the pro texts and later gets the pro timings and targets.
        String[] modeTexts = AppContext.getStringArray2(forMode == 1 ? R.array.tutorial_arcade : R.array.tutorial_pro);
        modeStepCount = modeTexts.length;
        int secondsPerKill;
        int startSeconds;
        if (forMode == 1)
        {
            startSeconds = 30;
            secondsPerKill = 2;
        }
        else
        {
            startSeconds = 45;
            secondsPerKill = 8;
        }
        String[] sharedTexts = AppContext.getStringArray2(R.array.tutorial_shared);
        // The shared array needs at least three entries. Entries 1 and 2 are format strings that
        // take the starting seconds and the seconds a kill adds, e.g. 45 and 8 in pro mode.
        sharedTexts[1] = String.format(sharedTexts[1], startSeconds);
        sharedTexts[2] = String.format(sharedTexts[2], secondsPerKill);
        int sharedTextCount = sharedTexts.length;
        // mode specific texts come first, followed by the shared ones
        texts = new String[modeStepCount + sharedTextCount];
        System.arraycopy(modeTexts, 0, texts, 0, modeStepCount);
        System.arraycopy(sharedTexts, 0, texts, modeStepCount, sharedTextCount);
        textCount = texts.length;
        // Pro mode begins with the first action text; advance swaps in the second one near the end
        // of the mode steps.
        hint = AppContext.getString2(forMode == 1 ? R.string.tutorial_arcade_action_text : R.string.tutorial_pro_action_text_1);
        actions = new ArrayList();
        if (forMode == 1)
        {
            actions.add(new Target(2, 2));
            actions.add(new Target(1, 1));
            actions.add(new Target(4, 3));
        }
        else
        {
            actions.add(new Target(1, 2, "..--"));
            actions.add(new Target(1, 2, "..--"));
            actions.add(new Target(4, 1, ""));
            actions.add(new Target(4, 2, ".-.-"));
            actions.add(new Target(4, 2, ".-.-"));
        }
    }

    public static boolean checkAction(int index, int letterIndex)
    {
        boolean success;
        // Index 0 steps only through the shared texts. For example, with 4 mode texts and 3 shared
        // texts, textCount is 7: step 4 goes to 5, then step 5 goes to 6, which is at least 6, so
        // complete becomes true.
        if (index == 0)
        {
            if (step >= modeStepCount && step < textCount)
            {
                advance();
                if (step >= textCount - 1)
                {
                    complete = true;
                }
                success = true;
            }
            else
            {
                success = false;
            }
        }
        else if (step > actions.size() - 1)
        {
            success = false;
        }
        else if (index == ((Target)actions.get(step)).getIndex() && letterIndex == ((Target)actions.get(step)).getLetterIndex())
        {
            // Only arcade advances on a correct hit; in pro mode step stays put until advance is
            // called from elsewhere.
            if (mode == 1) {
                advance();
            }
            success = true;
        }
        else
        {
            success = false;
        }
        return success;
    }

    public static void advance()
    {
        step++;
        // Equality fires once, when step first reaches the mode's last text.
        if (mode == 2 && step == modeStepCount - 1)
        {
            hint = AppContext.getString2(R.string.tutorial_pro_action_text_2);
        }
    }

    public static Target currentAction()
    {
        // Once step passes the last target this builds a new Target(0, 0) rather than reading past
        // the list.
        return step > actions.size() - 1 ? new Target(0, 0) : (Target)actions.get(step);
    }

    public static Target lastAction()
    {
        // start always adds three or five targets, so the last index is in range once start has
        // run.
        return (Target)actions.get(actions.size() - 1);
    }

    public static String currentText()
    {
        return texts[step];
    }

    public static String actionText()
    {
        return hint;
    }

    public static boolean hasMoreSteps()
    {
        // These three checks count only mode texts, not the shared ones that follow.
        return step < modeStepCount;
    }

    public static boolean isOnLastStep()
    {
        return step == modeStepCount - 1;
    }

    public static boolean isAtEnd()
    {
        return step == modeStepCount;
    }

    public static boolean isComplete()
    {
        return complete;
    }
}
