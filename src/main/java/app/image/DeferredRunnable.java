/*
 * Calls owner.runDeferred() when run and discards any exception it throws.
 */
package app.image;

class DeferredRunnable implements Runnable {
    final Saug owner;

    DeferredRunnable(Saug saug) {
        this.owner = saug;
    }

    @Override
    public void run() {
        try {
            owner.runDeferred();
        } catch (Exception e) {
        }
    }
}
