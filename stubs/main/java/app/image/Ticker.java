// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

interface Ticker {
    void tick();
}
