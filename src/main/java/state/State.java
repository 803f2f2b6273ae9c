package state;

/** A state handed to callback.StateListener. */
public interface State {
}
