// Stand-in for SnappingStepper (com.bigkoo.snappingstepper), not served by any registry: only the members this app calls.
package com.bigkoo.snappingstepper.listener;

import android.view.View;

/** Told of a value the user picked with the stepper's buttons. */
public interface SnappingStepperValueChangeListener {
    void onValueChange(View view, int value);
}
