// Stand-in for Google Play billing (the store can't be had here): the outcome of a store call.
package asia.mobitown.portraits.billing.util;

public class BillingResult {
    private final int response;
    private final String message;

    BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message + " (response: " + response + ")";
    }
}
