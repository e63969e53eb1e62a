// Stand-in for the Youzan shop SDK (shop service, can't be had here): what a shop page can report to the
// browser that shows it; a subscriber gets the events of its kind.
package com.youzan.androidsdk.event;

public abstract class Event {
}
