// Stands in for com.google.android.maps.Overlay of the Google Maps add-on for Android, API v1; a plain stand-in, no map rendering.
package com.google.android.maps;

/**
 * Has no draw or onTap, unlike the add-on's Overlay.
 */
public abstract class Overlay {
}
