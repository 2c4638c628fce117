// Stand-in for the RuStore SDK (not served by any registry): how the payment screen ended.
package ru.rustore.sdk.billingclient.model.purchase;

public abstract class PaymentResult {

    public static final class Success extends PaymentResult {
    }

    public static final class Cancelled extends PaymentResult {
    }

    public static final class InvalidPaymentState extends PaymentResult {
    }

    public static final class Failure extends PaymentResult {

        private final Integer errorCode;

        public Failure(Integer errorCode) {
            this.errorCode = errorCode;
        }

        public Integer getErrorCode() {
            return errorCode;
        }
    }
}
