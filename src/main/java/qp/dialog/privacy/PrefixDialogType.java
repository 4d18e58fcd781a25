package qp.dialog.privacy;

/**
 * The permission prompt styles shown before a system permission request.
 */
public enum PrefixDialogType implements DialogClassProvider {
    V24(PrefixPermissionV2Dialog.class);

    private final Class<?> dialogClass;

    PrefixDialogType(Class<?> dialogClass) {
        this.dialogClass = dialogClass;
    }

    @Override
    public Class<?> getDialogClass() {
        return dialogClass;
    }
}
