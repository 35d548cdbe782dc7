// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

class Theme {
    private final Metrics metrics = new Metrics();

    Metrics getMetrics() {
        return metrics;
    }

    static class Metrics {
        int getButtonSize() {
            return 48;
        }

        int getIconSize() {
            return 32;
        }

        int getMargin() {
            return 8;
        }
    }
}
