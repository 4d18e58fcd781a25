package qp.dialog.privacy;

/**
 * Names the dialog class to show; null keeps the default dialog.
 */
public interface DialogClassProvider {
    Class<?> getDialogClass();
}
