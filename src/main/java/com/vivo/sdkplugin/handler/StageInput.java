/*
 * start() sets one shared cursor to zero, and each proceed() runs the stage at the cursor. A stage
 * that never calls proceed() stops the chain there. Once past the end, proceed() calls
 * onFinished().
 */
package com.vivo.sdkplugin.handler;

import java.util.List;

// Runs a list of stages in order, each handing on with proceed().
public abstract class StageInput {
    private final List<Stage> stages;
    private int next;

    protected StageInput(List<Stage> stages) {
        this.stages = stages;
    }

    public void start() {
        next = 0;
        proceed();
    }

    public void proceed() {
        if (next < stages.size()) {
            // The cursor moves on before execute, so a stage that calls proceed() from inside
            // execute reaches the next stage, not itself.
            stages.get(next++).execute(this);
        } else {
            onFinished();
        }
    }

    protected abstract void onFinished();
}
