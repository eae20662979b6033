// Stand-in for the legacy AdMob SDK (com.google.ads): an ad that a listener hears from.
package com.google.ads;

public interface Ad {
}
