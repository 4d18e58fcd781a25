package qp.dialog.privacy;

/**
 * The privacy dialog styles. V1 is the default pair: PrivacyDialog2, then PrivacyDialogV2 on refusal.
 */
public enum PrivacyDialogType implements DialogClassProvider {
    V1(null);

    private final Class<?> dialogClass;

    PrivacyDialogType(Class<?> dialogClass) {
        this.dialogClass = dialogClass;
    }

    @Override
    public Class<?> getDialogClass() {
        return dialogClass;
    }
}
