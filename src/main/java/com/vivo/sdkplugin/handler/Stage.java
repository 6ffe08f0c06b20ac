/*
 * A single-method step that receives the check's shared StageInput.
 */
package com.vivo.sdkplugin.handler;

// One step of the licence check; it calls input.proceed() to hand on to the next step.
public interface Stage {
    void execute(StageInput input);
}
