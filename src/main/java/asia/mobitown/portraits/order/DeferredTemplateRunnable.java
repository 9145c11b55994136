package asia.mobitown.portraits.order;

/**
 * Opens the order screen for the template at position, after the tap's ripple.
 */
class DeferredTemplateRunnable implements Runnable {
    final TemplateActivity activity;
    final int position;

    DeferredTemplateRunnable(TemplateActivity templateActivity, int position) {
        activity = templateActivity;
        this.position = position;
    }

    @Override
    public void run() {
        TemplateActivity.openTemplate(activity, position);
    }
}
