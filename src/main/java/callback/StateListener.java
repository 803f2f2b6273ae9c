/*
 * Callback that receives each new State value as it changes.
 */
package callback;

import state.State;

public interface StateListener {
    void onStateChanged(State state);
}
