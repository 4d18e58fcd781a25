package app.player.support;

public abstract class AbstractSequenceBase extends BaseSequence implements SingleObserver {

}
