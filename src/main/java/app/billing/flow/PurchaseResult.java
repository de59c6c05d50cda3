/*
 * Represents a purchase outcome as a subclass that carries an untyped value: success, error,
 * failure or pending. Callers tell outcomes apart by type. ErrorMessage accepts a string but keeps
 * none of it, so the text cannot be read back.
 */
package app.billing.flow;

public class PurchaseResult {

    public final Object value;

    public PurchaseResult(Object value) {
        this.value = value;
    }

    public static class SuccessResult extends PurchaseResult {

        public SuccessResult(Object value) {
            super(value);
        }
    }

    public static class ErrorResult extends PurchaseResult {

        public ErrorResult(ErrorMessage value) {
            super(value);
        }
    }

    public static class FailureResult extends PurchaseResult {

        public FailureResult(Object value) {
            super(value);
        }
    }

    public static class PendingResult extends PurchaseResult {

        public PendingResult(Object value) {
            super(value);
        }
    }

    public static class ErrorMessage {
        public ErrorMessage(String s) {
        }
    }
}
